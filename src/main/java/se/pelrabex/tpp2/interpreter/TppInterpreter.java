/*
 * Parses tpp source text with an ANTLR lexer and parser, then runs a tree walker over the
 * resulting syntax tree to produce a generated result. Lexer and parser errors are routed through
 * emitters into two lists, and a failure during interpretation is kept as a single message. The
 * expected order of calls is construction, then interpret (which calls tryParse itself), then
 * hasErrors or getErrors. The walker visits every node in prefix or postfix order as it prefers,
 * then evaluates and generates.
 */
package se.pelrabex.tpp2.interpreter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.antlr.runtime.ANTLRInputStream;
import org.antlr.runtime.ANTLRStringStream;
import org.antlr.runtime.RecognitionException;
import org.antlr.runtime.Token;
import org.antlr.runtime.TokenRewriteStream;
import org.antlr.runtime.tree.CommonTree;
import org.antlr.runtime.tree.CommonTreeAdaptor;
import org.antlr.runtime.tree.TreeAdaptor;

import se.pelrabex.tpp2.interpreter.generation.Generator;
import se.pelrabex.tpp2.interpreter.generation.TppList;
import se.pelrabex.tpp2.parser.LexErrorEmitter;
import se.pelrabex.tpp2.parser.ParseErrorEmitter;
import se.pelrabex.tpp2.parser.Tpp2Lexer;
import se.pelrabex.tpp2.parser.Tpp2Parser;

/**
 * Main class for interpreting tpp-programs.
 */
public class TppInterpreter {

    private Tpp2Parser parser;
    private Tpp2Lexer lex;
    private TppTree tree;
    /**
     * Filled by the emitter installed in initErrorEmitter each time the parser reports an error.
     */
    private List<String> parseErrors = new ArrayList<>();
    private List<String> lexErrors =new ArrayList<> ();
    /**
     * Holds the message of an InterpretationException caught in interpret; when set, it overrides
     * both error lists in getErrors and getErrorsAsString.
     */
    private String runtimeError;
    /**
     * Constructs a new interpreter for the given input stream
     * @param is
     * @throws IOException 
     */
    public TppInterpreter(InputStream is) throws IOException {
        ANTLRInputStream stream = new ANTLRInputStream(is);
        lex = new Tpp2Lexer(stream);
        TokenRewriteStream tokens = new TokenRewriteStream(lex);
        parser = new Tpp2Parser(tokens);
        // The adaptor field is initialised before this constructor body runs, even though it is
        // declared further down, because Java runs field initialisers first.
        parser.setTreeAdaptor(adaptor);
        // The emitters must be registered here, before any parsing, or errors reported during
        // tryParse would not reach the lists.
        initErrorEmitter();
    }
    /**
     * Constructs a new interpreter for the given string
     * @param s 
     */
    public TppInterpreter(String s) {
        ANTLRStringStream fs = new ANTLRStringStream(s);
        lex = new Tpp2Lexer(fs);
        TokenRewriteStream tokens = new TokenRewriteStream(lex);
        parser = new Tpp2Parser(tokens);
        parser.setTreeAdaptor(adaptor);
        initErrorEmitter();
        tokens.getTokens().stream().
                  reduce(new StringBuilder(), (f, token) -> ((StringBuilder) f).append(token).append("\n"), (a, b) -> a).toString();
    }
    /**
     * Compile-time and runtime test
     * @return If there are any errors.
     */
    public boolean hasErrors(){
        // True as soon as any one of the three error sources holds something.
        return runtimeError != null ||parseErrors.size() != 0 || lexErrors.size() != 0;
    }
    /**
     * Returns possibly compile-time and runtime errors related to the interpreted input.
     * @return a list of compile-time errors related to the interpreted input.
     */
    public List<String> getErrors(){
        // Only one source is reported, by priority: a runtime error alone, else the parse errors,
        // else the lex errors; with two parse errors and one lex error, only the two parse errors
        // are returned.
        if(runtimeError == null){
            if(parseErrors.size() == 0){
                if(lexErrors.size() == 0){
                    return Collections.EMPTY_LIST;
                }else{
                    return Collections.unmodifiableList(lexErrors);
                }
            }
            return Collections.unmodifiableList(parseErrors);
        }else{
            return Collections.singletonList(runtimeError);
        }
    }
    /**
     * Returns possibly compile-time errors related to the interpreted input separated by lines.
     * @return a string of compile-time errors.
     */
    public String getErrorsAsString(){
        // Same priority as getErrors, with each message followed by CRLF; with no errors the
        // result is an empty string.
        if(runtimeError != null)return runtimeError;
        StringBuffer buf = new StringBuffer();
        if(parseErrors.size() == 0){
            for(String s : lexErrors){
                buf.append(s);
                buf.append("\r\n");
            }
        }else{
            for(String s : parseErrors){
                buf.append(s);
                buf.append("\r\n");
            }
        }
        return buf.toString();
    }
    /**
     * Parses the input and constructs an AST.
     * @return if the parsing went ok.
     */
    public boolean tryParse() {
        boolean success;
        try {
            Tpp2Parser.program_return ret;
            PrintStream stdErr = System.err;
            // Anything printed to System.err while parsing is discarded; the finally block puts
            // the original stream back even when program() throws.
            System.setErr(new PrintStream(new ByteArrayOutputStream()));
            try{
                ret = parser.program();
            }
            finally{
                 System.setErr(stdErr);
            }
            // Errors are only counted here, after program() has returned, because the emitters
            // collect them during parsing instead of throwing.
            if(parseErrors.isEmpty() && lexErrors.isEmpty()){
                // The tree is built only when both lists are empty, so a later walk never runs on
                // a tree that has errors.
                tree = new TppTree((CommonTree) ret.getTree());
                success = true;
            }else{
                 success = false;
            }
            
        } catch (RecognitionException ex) {
            Logger.getLogger(TppInterpreter.class.getName()).log(Level.SEVERE, null, ex);
            // The parser is reset on the exception path too, so its state is cleared whichever way
            // parsing ends.
            parser.reset();
            return false;
        }
        parser.reset();
        return success;
    }
    
    /**
     * Interpret the input.
     * @return the interpreted result.
     */
    public <T> T interpret(Generator<T> gen) {
        // The walker is chosen here; gen is used only at the end, by generate.
        TppTreeWalker<T> walker = new TppList();
        if(tryParse()){
            try {
                // The walker decides the traversal: Prefix visits a node before its children,
                // Postfix after them.
                switch (walker.getPreferedVisitOrder()) {
                    case Postfix:
                        walkPostfix(walker);
                        break;
                    case Prefix:
                        walkPrefix(walker);
                        break;
                }
                // Evaluation runs only after every node has been visited, and generation only
                // after evaluation succeeds.
                walker.eval();
                return walker.generate(gen);
            } catch (InterpretationException ex) {
                // Kept so that hasErrors reports true and getErrors returns only this message.
                runtimeError = ex.getMessage();
                return null;
            }
        }else{
            // Parsing failed; the details are available through getErrors.
            return null;
        }
    }

    private void walkPrefix(TppTreeWalker walker) throws InterpretationException {
        walkPrefix(tree, walker);
    }

    private void walkPostfix(TppTreeWalker walker) throws InterpretationException {
        walkPostfix(tree, walker);
    }
    /**
     * Overriden for anonymous inner class
     */
    private final TreeAdaptor adaptor = new CommonTreeAdaptor() {
        @Override
        public Object create(Token payload) {
            return new CommonTree(payload) {
                @Override
                public String toString() {
                    return super.toString();
                }
            };
        }
    };

    private void initErrorEmitter() {
        parser.setEmitter(new ParseErrorEmitter() {
            @Override
            public void emitError(String error) {
                TppInterpreter.this.parseErrors.add(error);
            }
        });
        lex.setEmitter(new LexErrorEmitter() {
            @Override
            public void emitError(String error) {
                TppInterpreter.this.lexErrors.add(error);
            }
        });
    }

    /**
     * Visits the node, then each child from left to right; for a node A with children B and C the
     * order is A, B, C. Each getChild call wraps the child in a new TppTree.
     */
    private void walkPrefix(TppTree t, TppTreeWalker walker) throws InterpretationException {
        if (t != null) {
            walker.visit(t);
            for (int i = 0; i < t.getChildCount(); i++) {
                walkPrefix(t.getChild(i), walker);
            }
        }
    }

    /**
     * Visits every child from left to right before the node itself; for A with children B and C
     * the order is B, C, A.
     */
    private void walkPostfix(TppTree t, TppTreeWalker walker) throws InterpretationException {
        if (t != null) {
            for (int i = 0; i < t.getChildCount(); i++) {
                walkPostfix(t.getChild(i), walker);
            }
            walker.visit(t);
        }
    }
}

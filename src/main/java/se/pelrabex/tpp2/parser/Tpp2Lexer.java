package se.pelrabex.tpp2.parser;

import static se.pelrabex.tpp2.parser.Tpp2Parser.*;

import java.util.HashMap;
import java.util.Map;

import org.antlr.runtime.CharStream;
import org.antlr.runtime.Lexer;
import org.antlr.runtime.MismatchedTokenException;
import org.antlr.runtime.NoViableAltException;
import org.antlr.runtime.RecognitionException;

/**
 * Scanner for the filter language. Each call of mTokens reads one token from the inherited input
 * stream and sets its type from the constants of Tpp2Parser; the token text stays as typed. White
 * space, newlines and comments are skipped, so they never become tokens of the stream.
 */
public class Tpp2Lexer extends Lexer {

    /**
     * Whole words and their token types. Most keywords are spelled as their token name in lower
     * case; ENDPOINT and MODEL_SELECTION are spelled otherwise. Token types that DataType and
     * RelationType have no type for get no spelling, so such words lex as ID.
     */
    private static final Map<String, Integer> keywords = new HashMap<>();

    static {
        int[][] ranges = { { ACTIVITY, TIME }, { FLOW, RACI_INFORMED }, { GENERAL_MODEL, SWIMLANE_MODEL } };
        for (int[] range : ranges) {
            for (int type = range[0]; type <= range[1]; type++) {
                if (type != ENDPOINT && type != ARCHIVE && type != PERFORMS) {
                    keywords.put(Tpp2Parser.tokenNames[type].toLowerCase(), type);
                }
            }
        }
        int[] words = { SYMBOL, MODEL, HABITAT, CONTAINED_IN_MODEL, CONTAINING, ANY, LIST, FILTER,
                ACTIONOBJECT, IS, WITH, STATUS, IN, DOCUMENT, CATEGORY, UUID, STATIC, SEQUENCE,
                SELECTING, SUBSEQUENCE, DOCUMENTTYPE, FROM, ATTRIBUTE };
        for (int type : words) {
            keywords.put(Tpp2Parser.tokenNames[type].toLowerCase(), type);
        }
        keywords.put("external_system", ENDPOINT);
        keywords.put("selection", MODEL_SELECTION);
    }

    /**
     * Receives error text from emitErrorMessage. It stays null until setEmitter is called.
     */
    private LexErrorEmitter emitter;

    public Tpp2Lexer(CharStream input) {
        super(input);
    }

    /**
     * Overrides the runtime's default error output. When no emitter is set, messages are dropped.
     */
    @Override
    public void emitErrorMessage(String msg) {
        if (emitter != null) {
            emitter.emitError(msg);
        }
    }

    public LexErrorEmitter getEmitter() {
        return emitter;
    }

    /**
     * Passing null turns error output off again.
     */
    public void setEmitter(LexErrorEmitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public void mTokens() throws RecognitionException {
        int c = input.LA(1);
        switch (c) {
            case ' ': case '\t': case '\f':
                single(WS);
                skip();
                return;
            case '\r': case '\n':
                single(NEWLINE);
                skip();
                return;
            case '{':
                if (input.LA(2) == '{') {
                    attributeString();
                } else {
                    single(LSP);
                }
                return;
            case '}': single(RSP); return;
            case '[': single(LHP); return;
            case ']': single(RHP); return;
            case '(': single(LP); return;
            case ')': single(RP); return;
            case ';': single(STATEMENTEND); return;
            case '&': single(AND); return;
            case '|': single(OR); return;
            case ':': single(120); return;
            case ',': single(121); return;
            case '<':
                input.consume();
                if (input.LA(1) != '-') {
                    throw new MismatchedTokenException('-', input);
                }
                single(DIRECTIONOPERATOR);
                return;
            case '/':
                if (input.LA(2) == '*') {
                    comment();
                    return;
                }
                break;
        }
        if (input.LA(2) == '@' && (c == 's' || c == 'r' || c == 'm')) {
            input.consume();
            input.consume();
            type = c == 's' ? METATYPE_SYMBOL : c == 'r' ? METATYPE_RELATION : METATYPE_MODEL;
            return;
        }
        if (!isTypeChar(c)) {
            throw new NoViableAltException("", 0, 0, input);
        }
        word(c);
    }

    /**
     * Reads the longest of a keyword or ID, a UUIDDECL or IDDECLARATION, a TYPE, or the words of
     * SHOW_ALL_MATCHING. On a tie a keyword beats UUIDDECL and IDDECLARATION, which beat ID, which
     * beats TYPE.
     */
    private void word(int first) {
        int idLength = 0;
        if (isLetter(first)) {
            idLength = 1;
            while (isIdChar(input.LA(idLength + 1))) {
                idLength++;
            }
        }
        int typeLength = 0;
        while (isTypeChar(input.LA(typeLength + 1))) {
            typeLength++;
        }
        String id = lookahead(idLength);
        int length = idLength;
        type = keywords.containsKey(id) ? keywords.get(id) : ID;
        if (first == '#') {
            int digits = 0;
            while (input.LA(digits + 2) >= '0' && input.LA(digits + 2) <= '9') {
                digits++;
            }
            if (lookahead(37).matches("#[0-9a-fA-F]{8}(-[0-9a-fA-F]{4}){3}-[0-9a-fA-F]{12}")) {
                length = 37;
                type = UUIDDECL;
            } else if (digits > 0) {
                length = digits + 1;
                type = IDDECLARATION;
            }
        }
        int phrase = id.equals("show") ? phraseLength() : 0;
        if (phrase > typeLength) {
            length = typeLength = phrase;
            type = SHOW_ALL_MATCHING;
        }
        if (typeLength > length) {
            length = typeLength;
            type = TYPE;
        }
        for (int i = 0; i < length; i++) {
            input.consume();
        }
    }

    /**
     * The length of "show all matching" at the current place, the three words separated by white
     * space, or 0 where the phrase does not stand there.
     */
    private int phraseLength() {
        int i = 4;
        for (String next : new String[] { "all", "matching" }) {
            int spaces = 0;
            while (Character.isWhitespace(input.LA(i + spaces + 1))) {
                spaces++;
            }
            if (spaces == 0 || !lookahead(i + spaces + next.length()).endsWith(next)) {
                return 0;
            }
            i += spaces + next.length();
        }
        return isIdChar(input.LA(i + 1)) ? 0 : i;
    }

    /**
     * Reads "{{" up to the first "}}" that is not escaped; inside, "\}}" and "\\" are kept as
     * they are for the attribute expression parser.
     */
    private void attributeString() throws MismatchedTokenException {
        input.consume();
        input.consume();
        while (!(input.LA(1) == '}' && input.LA(2) == '}')) {
            if (input.LA(1) == CharStream.EOF) {
                throw new MismatchedTokenException('}', input);
            }
            if (input.LA(1) == '\\' && (input.LA(2) == '\\' || input.LA(2) == '}' && input.LA(3) == '}')) {
                input.consume();
                if (input.LA(1) == '}') {
                    input.consume();
                }
            }
            input.consume();
        }
        input.consume();
        input.consume();
        type = ATTRIBUTESTRING;
    }

    private void comment() throws MismatchedTokenException {
        input.consume();
        input.consume();
        while (!(input.LA(1) == '*' && input.LA(2) == '/')) {
            if (input.LA(1) == CharStream.EOF) {
                throw new MismatchedTokenException('*', input);
            }
            input.consume();
        }
        input.consume();
        input.consume();
        type = ML_COMMENT;
        skip();
    }

    private void single(int tokenType) {
        input.consume();
        type = tokenType;
    }

    private String lookahead(int length) {
        StringBuilder text = new StringBuilder();
        for (int i = 1; i <= length && input.LA(i) != CharStream.EOF; i++) {
            text.append((char) input.LA(i));
        }
        return text.toString();
    }

    private static boolean isLetter(int c) {
        return c >= 'a' && c <= 'z' || c >= 'A' && c <= 'Z';
    }

    private static boolean isIdChar(int c) {
        return isLetter(c) || c >= '0' && c <= '9' || c == '_';
    }

    private static boolean isTypeChar(int c) {
        return isIdChar(c) || c == '#' || c == '.' || c == '-';
    }
}

/*
 * Builds one sequence selection from a stream of parser tokens. Each token goes to handle, which
 * passes it to any nested in or with expression that is still active; otherwise it updates the
 * selected data type, the start symbol and a chain of relation steps. The sequence turns inactive
 * on RSP, or when an RHP brings the LHP nesting back to zero. Afterwards setReference resolves
 * names of other sequences, and eval checks for circular references and for chain nodes whose
 * symbol does not match their in expression. generate emits the nested expressions before handing
 * this sequence to the generator.
 */
package se.pelrabex.tpp2.interpreter.generation;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Stack;

import se.pelrabex.tpp2.interpreter.InterpretationException;
import se.pelrabex.tpp2.interpreter.TppTree;
import se.pelrabex.tpp2.parser.Tpp2Parser;

/**
 * Parse state lives in instance fields, so each instance is fed the tokens of a single sequence.
 */
public class SequenceExpression implements ExpressionNode {

    /**
     * Name kept until an ID token outside a metatype names the sequence.
     */
    public static String ANONYMOUS = "anonymous";
    private DataType startSymbol;
    private DataType selectionDataType;
    private String name = ANONYMOUS;
    /**
     * Text of the last METATYPE_* token, prefixed to the next type or relation token's text before
     * lookup, then cleared.
     */
    private String metaType = null;

    /**
     * Static counter shared by all instances; each new instance takes its current value as id and
     * advances it, so ids follow creation order starting at 0.
     */
    private static long ID = 0l;
    private final long id = ID++;

    /**
     * Relation steps in input order; a relation token appends a node, and later type tokens, in
     * clauses and with clauses attach to the last node.
     */
    private final List<ChainNode> chain = new ArrayList<>();

    /**
     * Every in expression created here, so references and eval reach all of them; inExpression
     * below holds only the latest one.
     */
    private final List<InExpression> inExpressions = new ArrayList<InExpression>();

    private InExpression inExpression;

    /**
     * These three are assigned only when WITH arrives before any chain node; the WITH case in
     * handle picks which one.
     */
    private WithExpression startSymbolWithExpression;
    private WithExpression modelWithExpression;
    private WithExpression docWithExpression;

    /**
     * "-1" means no contained-in id was given; hasDocumentContainedInExpression tests for exactly
     * this value.
     */
    private String documentContainedInID = "-1";
    /**
     * Set by CONTAINED_IN_MODEL or FROM so that the next UUIDDECL or ACTIONOBJECT token is stored
     * as the containing document id.
     */
    private boolean nextUuidIsDocInModel = false;

    /**
     * Direction given to the next relation node: LHP and IN set it to true, DIRECTIONOPERATOR sets
     * it to false.
     */
    private boolean dir = true;
    private final DataType actionObject;

    private boolean active;

    /**
     * LHP nesting depth; the RHP that brings it back to zero ends the sequence, and the end of an
     * in expression also counts as one closing.
     */
    private int endCounter = 0;

    /**
     * Set when a SYMBOL or MODEL token has no metatype; the same call turns it into DataType.ANY
     * or ANY_MODEL and clears it.
     */
    private boolean isTypeLessSymbol = false;
    private boolean isTypeLessModel = false;

    /**
     * True only while the token right after CONTAINING on a model selection is handled.
     */
    private boolean selectingModelContainingSymbol = false;

    private boolean modelContainingActionObject = false;

    SequenceExpression(DataType actionObject) {
        this.actionObject = actionObject;
    }

    boolean isActive() {
        return active;
    }

    @Override
    public DataType getType() {
        return selectionDataType;
    }

    /**
     * Returns null for document selections and for model selections whose
     * start symbol is the selected model itself.
     *
     * @return the start symbol, or null
     */
    public DataType getStartSymbol() {

        if(selectionDataType.isDocument()) {
            return null;

        }
        if(selectionDataType.isModel() && selectionDataType == startSymbol) {
            return null;
        }
        return startSymbol;
    }

    public boolean isModelSelection() {
        return  selectionDataType.isModel() || selectionDataType == DataType.ANY_MODEL;
    }

    public boolean isDocumentSelection() {
        return  selectionDataType.isDocument();
    }

    public boolean hasDocumentContainedInExpression() {
        return !documentContainedInID.equals("-1");
    }

    public boolean isModelContainingActionObject() {
        return modelContainingActionObject;
    }

    public String getName() {
        return name;
    }

    public DataType getActionObject() {
        return actionObject;
    }

    public String getDocumentContainedIn() {
        return documentContainedInID;
    }

    void setActive(boolean active) {
        this.active = active;
    }

    void handle(TppTree tree, Stack callstack) throws InterpretationException {

        // Taken before dispatch; the last chain node receives a WITH and any type token that
        // follows a relation.
        ChainNode last = !chain.isEmpty() ? chain.get(chain.size() - 1) : null;

        // An active in expression gets every token; once it turns inactive, endCounter drops by
        // one to keep the LHP count balanced.
        if (inExpression != null && inExpression.isActive()) {
            inExpression.handle(tree, callstack);

            if (!inExpression.isActive()) {
                endCounter = endCounter - 1;
            }
            return;
        }
        // A WITH reaches the switch below only when no sub-expression is active, so at most one
        // with expression is active and it gets every token until it ends itself.
        if (last != null && last.withExpression != null && last.withExpression.isActive()) {
            last.withExpression.handle(tree);

        } else if (startSymbolWithExpression != null && startSymbolWithExpression.isActive()) {
            startSymbolWithExpression.handle(tree);

        } else if (modelWithExpression != null && modelWithExpression.isActive()) {
            modelWithExpression.handle(tree);

        } else if (docWithExpression != null && docWithExpression.isActive()) {
            docWithExpression.handle(tree);

        } else {
            // Tokens that set isCase are fully handled in the switch; any other token goes on to
            // the type and relation lookup after it.
            boolean isCase = false;

            // token types as produced by the TPP lexer
            switch (tree.token.getType()) {

                case Tpp2Parser.SYMBOL:
                    // SYMBOL leaves isCase false, so in this same call the code after the switch
                    // selects DataType.ANY when no metatype came before it, or looks up metatype
                    // plus text otherwise.
                    isTypeLessSymbol = metaType == null;
                    break;

                case Tpp2Parser.METATYPE_SYMBOL:
                case Tpp2Parser.METATYPE_RELATION:
                case Tpp2Parser.METATYPE_MODEL:
                    metaType = tree.getText();
                    isCase = true;
                    break;

                case Tpp2Parser.CONTAINED_IN_MODEL:
                    nextUuidIsDocInModel = true;
                    isCase = true;
                    break;

                case Tpp2Parser.CONTAINING:
                    if (isModelSelection()) {
                        selectingModelContainingSymbol = true;
                    }
                    isCase = true;
                    break;

                case Tpp2Parser.ACTIONOBJECT:
                    // The action object has two uses: it supplies the id after a contained-in
                    // marker, or it follows "containing" on a model selection.
                    if (nextUuidIsDocInModel) {
                        if (actionObject.isModelSelection()) {
                            documentContainedInID = tree.getText();
                            nextUuidIsDocInModel = false;
                            isCase = true;
                        } else {
                            throw new InterpretationException("Only 'selection' can be used as action object for the contained_in_model construct.");
                        }
                    } else if (selectingModelContainingSymbol) {
                        modelContainingActionObject = true;
                        startSymbol = DataType.ACTION_OBJECT;
                        isCase = true;
                    }
                    break;

                case Tpp2Parser.WITH:
                    if (chain.isEmpty()) {

                        // Read as (not ANY_MODEL and not a model) or start symbol differs or a
                        // model with exists. For an ANY_MODEL selection whose start symbol is
                        // still ANY_MODEL, the first WITH creates the model with expression. A
                        // second WITH, or one that comes after CONTAINING replaced the start
                        // symbol, goes to the start-symbol with, or to the document with for a
                        // document that selects itself.
                        if (selectionDataType != DataType.ANY_MODEL && !selectionDataType.isModel()
                                || startSymbol != selectionDataType || modelWithExpression != null) {
                            if (selectionDataType.isDocument() && startSymbol == selectionDataType && docWithExpression == null) {
                                docWithExpression = new WithExpression(false, true);
                                docWithExpression.setActive(true);

                            } else {
                                startSymbolWithExpression = new WithExpression(false, false);
                                startSymbolWithExpression.setActive(true);
                            }

                        } else {
                            modelWithExpression = new WithExpression(true, false);
                            modelWithExpression.setActive(true);
                        }

                    } else {
                        // Once the chain has a node, the with clause belongs to the most recent
                        // relation step instead.
                        ChainNode c = chain.get(chain.size() - 1);
                        c.withExpression = new WithExpression(c);
                        c.withExpression.setActive(true);
                    }

                    isCase = true;
                    break;

                case Tpp2Parser.IN:

                    // Expects at least one chain node; the new in expression is bound to the
                    // latest relation step and takes the tokens that follow.
                    inExpression = new InExpression("In" + name, chain.get(chain.size() - 1));
                    inExpressions.add(inExpression);
                    chain.get(chain.size() - 1).inExpression = inExpression;

                    dir = true;

                    inExpression.setActive(true);
                    isCase = true;
                    break;

                case Tpp2Parser.DIRECTIONOPERATOR:
                    dir = false;
                    isCase = true;
                    break;

                case Tpp2Parser.SELECTING:
                    isCase = true;
                    break;

                case Tpp2Parser.FROM:
                    nextUuidIsDocInModel = true;
                    isCase = true;
                    break;

                case Tpp2Parser.RSP:
                    active = false;
                    isCase = true;
                    break;

                case Tpp2Parser.LHP:
                    dir = true;
                    endCounter++;
                    isCase = true;
                    break;

                case Tpp2Parser.RHP:
                    endCounter = endCounter - 1;
                    if (endCounter == 0) {
                        active = false;
                    }
                    isCase = true;

                    break;

                case Tpp2Parser.ID:

                    // After a metatype, an ID is part of a type name, so it goes to the lookup
                    // below instead of naming the sequence.
                    if (metaType != null) {
                        isCase = false;
                        break;
                    }
                    // Here callstack collects declared names; a name that is already present is
                    // rejected as a duplicate.
                    if (callstack.contains(tree.getText())) {
                        throw new InterpretationException(tree.getText() + " already declared");
                    }
                    // Only the first naming ID sets the name; callstack then receives the name
                    // rather than the token text.
                    name = name.equals(ANONYMOUS) ? tree.getText() : name;
                    callstack.add(name);

                    isCase = true;

                    break;

                case Tpp2Parser.MODEL:
                    isTypeLessModel = metaType == null;
                    break;

                case Tpp2Parser.UUIDDECL:
                    if (nextUuidIsDocInModel) {
                        // substring(1) drops the first character of the declaration text before it
                        // is stored as the id.
                        documentContainedInID = tree.getText().substring(1);
                        nextUuidIsDocInModel = false;
                    }
                    isCase = true;
                    break;

                default:
                    break;
            }

            // The flag set by "containing" applies only to the token right after it.
            if (tree.token.getType() != Tpp2Parser.CONTAINING) {
                selectingModelContainingSymbol = false;
            }

            if (!isCase) {

                if (isTypeLessSymbol && metaType == null) {
                    isTypeLessSymbol = false;
                    selectionDataType = startSymbol = DataType.ANY;

                } else if (isTypeLessModel && metaType == null) {
                    isTypeLessModel = false;
                    selectionDataType = startSymbol = DataType.ANY_MODEL;

                } else {
                    // Example: a METATYPE_SYMBOL with text m and then a token with text t is
                    // looked up as "mt"; with no metatype, the text alone is looked up.
                    String meta = metaType == null ? "" : metaType;
                    // A possible valid data type
                    if (DataType.isDataType(meta + tree.getText())) {
                        DataType type = DataType.fromString(metaType, tree.getText());

                        if (startSymbol == null || startSymbol == DataType.ANY) {
                            startSymbol = type;
                            selectionDataType = type;
                        } else {
                            // An explicit data type on a model selection replaces
                            // the start symbol; otherwise it belongs to the last chain node
                            if(selectionDataType == startSymbol && selectionDataType.isModel()) {
                                startSymbol = type;
                            } else {
                                chain.get(chain.size() - 1).symbol = type;
                            }
                        }
                    } else if (RelationType.isRelationType(meta + tree.getText())) {
                        // Each relation opens a new chain node with the current direction; a later
                        // type token fills in its symbol.
                        ChainNode c = new ChainNode();
                        c.relation = RelationType.fromString(metaType, tree.getText());
                        c.direction = dir;
                        chain.add(c);
                    }
                    // Cleared whether or not the text matched a type or a relation.
                    metaType = null;
                }
            }
        }
    }

    /**
     * Union of the references of every in expression; the set removes duplicates.
     */
    Set<String> getReferencedSequences() {
        Set<String> retVal = new HashSet<String>();
        for(InExpression inExp : inExpressions) {
            retVal.addAll(inExp.getReferences());
        }
        return retVal;
    }

    /**
     * The same name and expression are passed to every in expression.
     */
    void setReference(String name, SequenceExpression exp) {
        for(InExpression inExp : inExpressions) {
            inExp.setReference(name, exp);
        }
    }

    @Override
    public void eval(Stack<String> callstack) throws InterpretationException {

        // callID joins the name with the identity hash. Two instances that share a name usually
        // get different ids, while reaching the same instance again repeats its id.
        if(callstack.contains(callID())) {
            throw new InterpretationException("Circular referencing");
        }

        callstack.push(callID());

        // In expressions run first, with this sequence's id on the stack, so a reference that
        // leads back here is caught as circular.
        for(InExpression inExp : inExpressions) {
            inExp.eval(callstack, this);
        }

        for (ChainNode chainNode : chain) {
            if (chainNode.inExpression != null ) {
                // A node that names the action object is compared through the declared action
                // object, not through its own symbol.
                if (chainNode.symbol == DataType.ACTION_OBJECT) {
                    if (actionObject != chainNode.inExpression.getType()) {
                        throw new InterpretationException("Cannot select " + actionObject +  " from " + chainNode.inExpression.getType());
                    }
                } else if (chainNode.symbol != chainNode.inExpression.getType()) {
                    throw new InterpretationException("Cannot select " + chainNode.symbol +  " from " + chainNode.inExpression.getType());
                }
            }
            // Applies to every node, whether or not it has an in clause.
            if (chainNode.symbol == DataType.ACTION_OBJECT && (actionObject == DataType.STATIC || actionObject == DataType.ANY)) {
                throw new InterpretationException("Cannot use the action object on static lists");
            }
        }

        callstack.pop();
    }


    public List<ChainNode> getChain() {
        return chain;
    }


    public long getId() {
        return id;
    }

    @Override
    public boolean isOperator() {
        return false;
    }

    /**
     * Sub-expressions are generated first, each chain node's "in" before its "with", so their
     * results are on the stack when the generator handles this sequence. The start-symbol "with"
     * expressions come after the sequences of the "in" expressions, right before this sequence.
     */
    @Override
    public void generate(Generator gen, Stack results) throws InterpretationException {

        for (ChainNode c : chain) {
            if (c.inExpression != null) {
                c.inExpression.generate(gen, results);
            }
            if (c.withExpression != null) {
                c.withExpression.generate(gen, results);
            }
        }

        // Start symbol
        if(modelWithExpression != null) {
            modelWithExpression.generate(gen, results);
        }

        if(startSymbolWithExpression != null) {
            startSymbolWithExpression.generate(gen, results);
        }

        if(docWithExpression != null) {
            docWithExpression.generate(gen, results);
        }

        gen.generate(results, this);
    }

    /**
     * Not static, so getActionObject reads the enclosing sequence's action object; only the outer
     * handle sets its fields.
     */
    public class ChainNode {

        private DataType symbol;
        private RelationType relation;
        /**
         * False when a DIRECTIONOPERATOR token came before the relation.
         */
        private boolean direction = true;
        private InExpression inExpression;
        private WithExpression withExpression;

        public RelationType getRelation() {
            return relation;
        }

        public DataType getActionObject() {
            return actionObject;
        }

        public DataType getSymbol() {
            return symbol;
        }

        public boolean isDirection() {
            return direction;
        }
    }

    @Override
    public String toString() {
        return name;
    }

    /**
     * hashCode is not overridden in this class, so this is Object's identity hash.
     */
    private String callID() {
        return name + hashCode();
    }
}

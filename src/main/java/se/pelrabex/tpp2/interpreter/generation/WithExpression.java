/*
 * Parses the condition after a with keyword, one token at a time, into a list of nodes kept in
 * arrival order. AND and OR nodes come before their operands, and each operand is a typed value
 * whose id arrives in the next token. endCounter tracks the operands still owed, so the expression
 * deactivates itself after the last value, or on RHP. The owner marks it as belonging to a chain
 * node, the model, the document or the start symbol. generate passes it to the generator, which
 * can read the nodes through getIterator.
 */
package se.pelrabex.tpp2.interpreter.generation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

import se.pelrabex.tpp2.interpreter.InterpretationException;
import se.pelrabex.tpp2.interpreter.TppTree;
import se.pelrabex.tpp2.parser.Tpp2Parser;

public class WithExpression  {

    private boolean active;
    /**
     * Operands still owed, minus one: the first AND or OR adds 2, each nested one adds 1, and each
     * operand type token subtracts 1.
     */
    private long endCounter = 0;
    /**
     * Set only for a with attached to a chain node; null for model, document and start-symbol with
     * expressions.
     */
    private SequenceExpression.ChainNode branchesFrom;
    private boolean isModel;
    private boolean isDocument;
    /**
     * Text of the last metatype token, prefixed to SYMBOL, ID, MODEL and TYPE values.
     */
    private String metaType;

    private List<WithExpressionNode> expStack = new ArrayList<WithExpressionNode>();

    WithExpression(SequenceExpression.ChainNode branchesFrom) {
        this.branchesFrom = branchesFrom;
        isModel = false;
        isDocument = false;
    }

    /**
     * Passing false, false gives a start-symbol with expression, for which belongsToSymbol is
     * true.
     */
    WithExpression(boolean isModel, boolean isDocument) {
        this.branchesFrom = null;
        if(isModel && isDocument)  {
            throw new IllegalArgumentException("A with expression can't handle model and document at the same time.");
        }
        this.isDocument = isDocument;
        this.isModel = isModel;
    }

    boolean isActive() {
        return active;
    }

    void setActive(boolean active) {
        this.active = active;
    }


    void handle(TppTree tree) {

        // token types as produced by the TPP lexer
        switch (tree.token.getType()) {
            case Tpp2Parser.METATYPE_SYMBOL:
            case Tpp2Parser.METATYPE_RELATION:
            case Tpp2Parser.METATYPE_MODEL:
                metaType = tree.getText();
                break;

            case Tpp2Parser.GENERAL_MODEL:
            case Tpp2Parser.INTERESTED_PARTY_MODEL:
            case Tpp2Parser.REQUIREMENT_MODEL:
            case Tpp2Parser.PROCESS_MODEL:
            case Tpp2Parser.PRODUCT_MODEL:
            case Tpp2Parser.PROJECT_MODEL:
            case Tpp2Parser.ORGANISATION_MODEL:
            case Tpp2Parser.SWIMLANE_MODEL:
                // A model token supplies the id of the operand pushed just before it; the
                // expression ends once no operands are owed.
                WithExpressionValue val = (WithExpressionValue) expStack.get(expStack.size() - 1);
                val.setID(tree.getText());
                if (endCounter <= 0) {
                    active = false;
                }
                break;

            case Tpp2Parser.HABITAT:
            case Tpp2Parser.STATUS:
            case Tpp2Parser.CATEGORY:
            case Tpp2Parser.UUID:
            case Tpp2Parser.DOCUMENTTYPE:

                // Each operand type token pushes a value node whose id comes with the next value
                // token; UUID maps to SPECIFIC.
                WithExpressionValue node = new WithExpressionValue();
                node.setType(
                        (Tpp2Parser.STATUS == tree.token.getType())
                                ? WithExpressionNode.WithExpressionType.STATUS
                                : (Tpp2Parser.CATEGORY == tree.token.getType())
                                ? WithExpressionNode.WithExpressionType.CATEGORY
                                : (Tpp2Parser.HABITAT == tree.token.getType())
                                ? WithExpressionNode.WithExpressionType.HABITAT
                                : (Tpp2Parser.DOCUMENTTYPE == tree.token.getType())
                                ? WithExpressionNode.WithExpressionType.DOCUMENTTYPE
                                : WithExpressionNode.WithExpressionType.SPECIFIC);

                expStack.add(node);
                endCounter = endCounter - 1;
                break;

            case Tpp2Parser.UUIDDECL:
            case Tpp2Parser.IDDECLARATION:

                val = (WithExpressionValue) expStack.get(expStack.size() - 1);
                // substring(1) drops the first character of the declaration text.
                val.setID(tree.getText().substring(1));
                if (endCounter <= 0) {
                    active = false;
                }
                break;

            case Tpp2Parser.ATTRIBUTE:
                node = new WithExpressionValue();
                node.setType(WithExpressionNode.WithExpressionType.ATTRIBUTE);
                expStack.add(node);
                endCounter = endCounter - 1;
                break;

            case Tpp2Parser.ATTRIBUTESTRING:
                val = (WithExpressionValue) expStack.get(expStack.size() - 1);
                val.setID(tree.getText());
                if (endCounter <= 0) {
                    active = false;
                }
                break;

            case Tpp2Parser.SYMBOL:
            case Tpp2Parser.ID:
            case Tpp2Parser.MODEL:
            case Tpp2Parser.TYPE:
                val = (WithExpressionValue) expStack.get(expStack.size() -1);
                val.setID(metaType + tree.getText());
                if(endCounter <=0) {
                    active = false;
                }
                break;

            case Tpp2Parser.AND:
                WithExpressionAnd andNode = new WithExpressionAnd();
                expStack.add(andNode);
                // Example: and status a or category b habitat c. AND gives 2, STATUS 1, OR 2,
                // CATEGORY 1, HABITAT 0, so only c arrives at 0 and ends the expression. A lone
                // status a goes from 0 to -1 and ends at once.
                endCounter += (endCounter == 0  ? 2 : 1);
                break;

            case Tpp2Parser.OR:
                WithExpressionOr orNode = new WithExpressionOr();
                expStack.add(orNode);
                endCounter += (endCounter == 0 ? 2 : 1);
                break;

            case Tpp2Parser.RHP:
                // RHP ends the expression whatever the count of owed operands.
                active = false;
                break;
        }

    }

    void generate(Generator gen, Stack results) throws InterpretationException {
        gen.generate(results, this);
    }

    public SequenceExpression.ChainNode containedIn() {
        return branchesFrom;
    }

    public boolean belongsToModel() {
        return isModel;
    }

    public boolean belongsToDocument() {
        return isDocument;
    }

    public boolean belongsToSymbol() {
        return !belongsToDocument() && !belongsToModel();
    }

    /**
     * Walks expStack from last to first, so operands come out before the AND or OR node that
     * preceded them; remove is refused.
     */
    public Iterator<WithExpressionNode> getIterator() {
        return new Iterator<WithExpressionNode>() {
            private int cntr = expStack.size() - 1;

            @Override
            public boolean hasNext() {
                return cntr >= 0;
            }

            @Override
            public WithExpressionNode next() {
                return expStack.get(cntr--);
            }

            @Override
            public void remove() {
                throw new IllegalStateException();
            }
        };
    }
}

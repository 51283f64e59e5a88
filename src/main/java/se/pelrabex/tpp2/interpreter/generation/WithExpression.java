package se.pelrabex.tpp2.interpreter.generation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

import se.pelrabex.tpp2.interpreter.InterpretationException;
import se.pelrabex.tpp2.interpreter.TppTree;

/**
 * Collects a "with" condition as a flat list of value and and/or nodes, in token order. It belongs
 * to exactly one of a chain node, a model or a document.
 */
public class WithExpression  {

    private boolean active;
    /**
     * Counts operands still expected. The first and/or adds 2, later ones add 1, and each value
     * node subtracts 1. An id token deactivates the expression once the count is at or below zero.
     * For example, an AND with two values goes 2, 1, 0, and the second id closes it.
     */
    private long endCounter = 0;
    private SequenceExpression.ChainNode branchesFrom;
    private boolean isModel;
    private boolean isDocument;
    private String metaType;

    private List<WithExpressionNode> expStack = new ArrayList<WithExpressionNode>();

    WithExpression(SequenceExpression.ChainNode branchesFrom) {
        this.branchesFrom = branchesFrom;
        isModel = false;
        isDocument = false;
    }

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
            case 69:
            case 70:
            case 71:
                metaType = tree.getText();
                break;

            case 60:
            case 61:
            case 62:
            case 63:
            case 64:
            case 65:
            case 66:
            case 67:
                // Id tokens fill the most recently added value node. The cast fails if the last
                // node is an and/or node.
                WithExpressionValue val = (WithExpressionValue) expStack.get(expStack.size() - 1);
                val.setID(tree.getText());
                if (endCounter <= 0) {
                    active = false;
                }
                break;

            case 72:
            case 81:
            case 84:
            case 85:
            case 93:

                WithExpressionValue node = new WithExpressionValue();
                node.setType(
                        (81 == tree.token.getType())
                                ? WithExpressionNode.WithExpressionType.STATUS
                                : (84 == tree.token.getType())
                                ? WithExpressionNode.WithExpressionType.CATEGORY
                                : (72 == tree.token.getType())
                                ? WithExpressionNode.WithExpressionType.HABITAT
                                : (93 == tree.token.getType())
                                ? WithExpressionNode.WithExpressionType.DOCUMENTTYPE
                                : WithExpressionNode.WithExpressionType.SPECIFIC);

                expStack.add(node);
                endCounter = endCounter - 1;
                break;

            case 107:
            case 111:

                val = (WithExpressionValue) expStack.get(expStack.size() - 1);
                val.setID(tree.getText().substring(1));
                if (endCounter <= 0) {
                    active = false;
                }
                break;

            case 108:
                node = new WithExpressionValue();
                node.setType(WithExpressionNode.WithExpressionType.ATTRIBUTE);
                expStack.add(node);
                endCounter = endCounter - 1;
                break;

            case 109:
                val = (WithExpressionValue) expStack.get(expStack.size() - 1);
                val.setID(tree.getText());
                if (endCounter <= 0) {
                    active = false;
                }
                break;

            case 68:
            case 105:
            case 106:
            case 110:
                val = (WithExpressionValue) expStack.get(expStack.size() -1);
                // When no meta type was set, the text "null" is prepended.
                val.setID(metaType + tree.getText());
                if(endCounter <=0) {
                    active = false;
                }
                break;

            case 97:
                WithExpressionAnd andNode = new WithExpressionAnd();
                expStack.add(andNode);
                endCounter += (endCounter == 0  ? 2 : 1);
                break;

            case 98:
                WithExpressionOr orNode = new WithExpressionOr();
                expStack.add(orNode);
                endCounter += (endCounter == 0 ? 2 : 1);
                break;

            case 104:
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
     * Walks the nodes from last to first. Removing is not supported.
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

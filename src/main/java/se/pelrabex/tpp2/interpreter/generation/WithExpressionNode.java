/*
 * Common view of the nodes a with expression collects: each reports its kind and an id string.
 */
package se.pelrabex.tpp2.interpreter.generation;

public interface WithExpressionNode {

    enum WithExpressionType {
        STATUS,
        CATEGORY,
        SPECIFIC,
        HABITAT,
        DOCUMENTTYPE,
        OR,
        AND,
        ATTRIBUTE
    }

    WithExpressionType getType();

    String getID();
}

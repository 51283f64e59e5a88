/*
 * With-expression node whose type and identifier are filled in through package-private setters
 * after construction.
 */
package se.pelrabex.tpp2.interpreter.generation;

public class WithExpressionValue implements WithExpressionNode {

    private WithExpressionType type;

    private String id;

    void setID(String id) {
        this.id = id;
    }

    void setType(WithExpressionType type) {
        this.type = type;
    }

    /**
     * Returns null until setType is called.
     */
    public WithExpressionType getType() {
        return type;
    }

    public String getID() {
        return id;
    }
}

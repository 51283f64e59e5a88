/*
 * AND operator node in a with-expression; it carries no identifier, so getID returns null.
 */
package se.pelrabex.tpp2.interpreter.generation;

public class WithExpressionAnd implements WithExpressionNode {
    
    public WithExpressionType getType() {
        return WithExpressionType.AND;
    }

    public String getID() {
        return null;
    }

}

/*
 * OR operator node in a with-expression; it carries no identifier, so getID returns null.
 */
package se.pelrabex.tpp2.interpreter.generation;

public class WithExpressionOr implements WithExpressionNode {
    
    public WithExpressionType getType() {
        return WithExpressionType.OR;
    }

    public String getID() {
        return null;
    }

}

/*
 * Binary expression node whose left and right operand nodes are set and read separately.
 */
package se.pelrabex.tpp2.interpreter.generation;

public interface OperatorNode  extends ExpressionNode {
	public void setLeftHand(ExpressionNode left);

	public ExpressionNode getLeftHand();

	public void setRightHand(ExpressionNode right);

	public ExpressionNode getRightHand();
}

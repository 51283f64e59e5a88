/*
 * Represents an OR of two expression nodes that must share one data type. eval guards against
 * cycles by pushing a per-instance call ID on the shared callstack, type-checks both sides,
 * evaluates them, then pops. generate emits both operands before handing this node to the
 * generator. Operands must be set before eval or generate.
 */
package se.pelrabex.tpp2.interpreter.generation;

import java.util.Stack;

import se.pelrabex.tpp2.interpreter.InterpretationException;

public class OrSequenceExpression implements OperatorNode {
	private static long ID=0L;
	private long id = ID++;
	private ExpressionNode lh;
	private ExpressionNode rh;
	
	@Override
	public boolean isOperator() {
		return true;
	}

	@Override
	public void eval(Stack<String> callstack) throws InterpretationException {
		// Finding this node's ID already on the stack means evaluation has re-entered it, for
		// example through a reference that leads back here.
		if (callstack.contains(this.callID())) {
			throw new InterpretationException("Circular referencing");
		}

		callstack.push(this.callID());
		if ((lh.getType() != rh.getType())) {
			throw new InterpretationException(
					"Operator '|' (OR) is not applicable to: "
							+ lh.getType() + " combined with "
							+ rh.getType());
		}
		
		lh.eval(callstack);
		rh.eval(callstack);
		callstack.pop();
	}

	@Override
	public void setLeftHand(ExpressionNode left) {
		lh = left;
	}

	@Override
	public ExpressionNode getLeftHand() {
		return lh;
	}

	@Override
	public void setRightHand(ExpressionNode right) {
		rh = right;
	}

	@Override
	public ExpressionNode getRightHand() {
		return rh;
	}

	@Override
	public DataType getType() throws InterpretationException {
		if(rh != null && lh != null){
			if(rh.getType().equals(lh.getType())) {
				return rh.getType();
			}
			else {
				throw new InterpretationException("Operator '|' (OR) is not applicable to: "
						+ lh.getType() + " combined with "
						+ rh.getType());
			}
		}
		else {
			// While either operand is unset, the type falls back to STATIC instead of failing.
			return DataType.STATIC;
		}
	}

	private String callID() {
		return "Or" + id;
	}

	@Override
	public void generate(Generator gen, Stack results) throws InterpretationException {
		lh.generate(gen, results);
		rh.generate(gen, results);
		gen.generate(results, this);
	}
}

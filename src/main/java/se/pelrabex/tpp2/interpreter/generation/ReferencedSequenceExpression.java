/*
 * Names another SequenceExpression and forwards type, chain, evaluation, generation, operator
 * status and activation to it once setReference has bound it. Until then reference is null and
 * those forwarding calls cannot produce a result.
 */
package se.pelrabex.tpp2.interpreter.generation;

import java.util.List;
import java.util.Stack;

import se.pelrabex.tpp2.interpreter.InterpretationException;

public class ReferencedSequenceExpression extends SequenceExpression {

	private static int ID = 0;

	private int internal = ID++;
	private SequenceExpression reference;
	private String id;

	public ReferencedSequenceExpression(String name, DataType actionObject) {
		super(actionObject);
		this.id = name;
	}

	@Override
	public String getName() {
		return this.id;
	}

	@Override
	public DataType getType() {
		return reference.getType();
	}

	@Override
	public List<ChainNode> getChain() {
		return reference.getChain();
	}

	@Override
	public void eval(Stack<String> callstack) throws InterpretationException {
		if (callstack.contains(this.callID())) {
			throw new InterpretationException("Circular referencing");
		}

		callstack.push(this.callID());
		reference.eval(callstack);
		callstack.pop();
	}

	@Override
	public void generate(Generator gen, Stack results) throws InterpretationException {
		reference.generate(gen, results);
	}

	@Override
	public boolean isOperator() {
		return reference.isOperator();
	}

	@Override
	public void setActive(boolean active) {
		reference.setActive(active);
	}

	@Override
	public void setReference(String name, SequenceExpression expression) {
		// Binding is by name: a call carrying any other name leaves this node unchanged.
		if (name.equals(id)) {
			this.reference = expression;
		}
	}

	@Override
	public String toString() {
		// Appending the per-instance counter keeps call IDs distinct even for two references with
		// the same name, so name x gives x0 and x1.
		return this.id + this.internal;
	}

	private String callID() {
		return this.toString();
	}

}

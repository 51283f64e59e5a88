package se.pelrabex.tpp2.generators.adapter;

import java.util.Stack;

import se.pelrabex.tpp2.interpreter.InterpretationException;
import se.pelrabex.tpp2.interpreter.generation.AndSequenceExpression;
import se.pelrabex.tpp2.interpreter.generation.FilterDeclaration;
import se.pelrabex.tpp2.interpreter.generation.FilterExpression;
import se.pelrabex.tpp2.interpreter.generation.Generator;
import se.pelrabex.tpp2.interpreter.generation.InExpression;
import se.pelrabex.tpp2.interpreter.generation.OrSequenceExpression;
import se.pelrabex.tpp2.interpreter.generation.SequenceExpression;
import se.pelrabex.tpp2.interpreter.generation.WithExpression;

/**
 * A Generator adapter. It does nothing to the sub-generation events, described
 * by the different methods. Extend this class instead of implementing Generator
 * directly to reduce the amount methods you have to implement.
 *
 * @param <T> the type of the result for this Generator
 */
public class GeneratorAdapter<T> implements Generator<T> {
	
	/**
	 * Every hook below is a no-op so subclasses override only the expression kinds they handle;
	 * the result stack is left untouched.
	 */
	public void generate(Stack results,
			SequenceExpression exp) throws InterpretationException {
	}

	public void generate(Stack results, InExpression exp)
			throws InterpretationException {
	}

	public void generate(Stack results,
			OrSequenceExpression exp) throws InterpretationException {
	}

	public void generate(Stack results,
			AndSequenceExpression exp) throws InterpretationException {
	}

	public void generate(Stack results,
			FilterExpression exp) throws InterpretationException {
	}

	public void generate(Stack results,
			FilterDeclaration decl) throws InterpretationException {
	}

	public void generate(Stack results,
			WithExpression with) throws InterpretationException {
	}
	
	/**
	 * Stays null unless a subclass overrides it, so callers of a plain adapter get no result.
	 */
	public T getResult() {
		return null;
	}
}

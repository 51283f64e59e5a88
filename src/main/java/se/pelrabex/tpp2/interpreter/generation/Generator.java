/*
 * Declares a visitor over expression nodes: one generate overload per node class, each given the
 * results stack that the nodes pass along. OrSequenceExpression calls its overload only after both
 * operands have generated on that same stack. getResult yields the built value of type T.
 */
package se.pelrabex.tpp2.interpreter.generation;

import java.util.Stack;

import se.pelrabex.tpp2.interpreter.InterpretationException;

public interface Generator<T> {

 public void generate(final Stack<Object> results, final SequenceExpression sequence) throws InterpretationException;

 public void generate(final Stack<Object> results, final InExpression inExpression) throws InterpretationException;

 public void generate(final Stack<Object> results, final OrSequenceExpression orExpression) throws InterpretationException;

 public void generate(final Stack<Object> results, final AndSequenceExpression andExpression) throws InterpretationException;

 public void generate(final Stack<Object> results, final FilterExpression filterExpression) throws InterpretationException;

 public void generate(final Stack<Object> results, final FilterDeclaration declaration) throws InterpretationException;

 public void generate(final Stack<Object> results, final WithExpression withExpression) throws InterpretationException;
 
 public T getResult();
}

/*
 * Defines a one-method callback that receives an error message as text.
 */
package se.pelrabex.tpp2.parser;

public interface LexErrorEmitter
{
	public void emitError(String errMsg);
}

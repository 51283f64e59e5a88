/*
 * Matches LexErrorEmitter's signature, so one emitError(String) method can implement both
 * interfaces.
 */
package se.pelrabex.tpp2.parser;

public interface ParseErrorEmitter
{
	public void emitError(String errMsg);
}

/*
 * Checked exception for interpreter errors; unlike Exception, the two-argument constructor takes
 * the cause first and the message second.
 */
package se.pelrabex.tpp2.interpreter;

public class InterpretationException extends Exception {

    public InterpretationException(Throwable cause, String message) {
        super(message, cause);
    }

    public InterpretationException(String message) {
        super(message);
    }

}

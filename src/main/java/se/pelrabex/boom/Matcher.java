package se.pelrabex.boom;

import se.pelrabex.boom.context.Context;

public class Matcher {

    private final ParseResult parseResult;

    Matcher(ParseResult theParseResult) {
        parseResult = theParseResult;
    }

    /**
     * Parse errors become an InterpretationException carrying the error text. A successful parse
     * with no tree matches nothing and returns false.
     */
    public boolean match(Context theContext) throws InterpretationException {
        if (parseResult.isParseOK()) {
            return parseResult.getParseTree()
                    .map(n -> {
                        try {
                            return n.eval(theContext);
                        } catch (RuntimeException ex) {
                            throw new InterpretationException(ex);
                        }
                    })
                    .orElse(false);
        } else {
            // isParseOK is false only when an error is set, so get() always finds a value here.
            throw new InterpretationException(parseResult.getParseError().get());
        }
    }

    public static class InterpretationException extends RuntimeException {

        /**
         * Constructor used to rethrow runtime exceptions raised during
         * evaluation as an InterpretationException
         *
         * @param theEx the exception to wrap
         */
        public InterpretationException(Exception theEx) {
            super(theEx);
        }

        /**
         * Constructor used to signal errors described by a message, such as
         * the parse error of an expression that could not be parsed.
         *
         * @param theMessage a short description of the error
         */
        public InterpretationException(String theMessage) {
            super(theMessage);
        }

    }

}

/*
 * Carries a parse outcome: each factory sets either an error message or a Boolean-valued tree and
 * leaves the other null.
 */
package se.pelrabex.boom;

import java.util.Optional;

public class ParseResult {

    private final String error;
    private final ParseNode<Boolean> parseTree;

    private ParseResult(String theError, ParseNode<Boolean> theParseTree) {
        error = theError;
        parseTree = theParseTree;
    }

    static ParseResult error(String theError) {
        return new ParseResult(theError, null);
    }

    static ParseResult success(ParseNode<Boolean> theParseTree) {
        return new ParseResult(null, theParseTree);
    }

    /**
     * Only a missing error counts here, so a success built with a null tree is still OK, and
     * Matcher then yields false.
     */
    public boolean isParseOK() {
        return error == null;
    }

    public Optional<String> getParseError() {
        return Optional.ofNullable(error);
    }

    Optional<ParseNode<Boolean>> getParseTree() {
        return Optional.ofNullable(parseTree);
    }

}

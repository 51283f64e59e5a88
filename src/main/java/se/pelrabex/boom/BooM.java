/*
 * Turns a boolean attribute expression into a tree of ParseNode objects and hands it out inside a
 * ParseResult. parse builds a Parser, whose constructor already scans the first token. The or, and
 * and not methods then each handle one precedence level, and they pull tokens through expect,
 * which advances the one-token lookahead. Comparisons hold two operands, and a name operand is
 * looked up in the Context only when evaluated, so one tree can be matched against many contexts.
 * rewrite walks a finished tree children first.
 */
package se.pelrabex.boom;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;

import se.pelrabex.boom.context.Context;

/**
 * Boolean attribute expressions: comparisons of quoted text, numbers and names joined by AND, OR
 * and NOT. A name is read from the context when the expression is matched.
 *
 * <pre>
 * or         := and ( OR and )*
 * and        := not ( AND not )*
 * not        := NOT not | "(" or ")" | comparison
 * comparison := operand op operand
 * op         := "=" | "=I" | "~" | "~I" | "&lt;" | "&lt;=" | "&gt;" | "&gt;="
 * operand    := "quoted text" | number | name
 * </pre>
 */
public final class BooM {

    /**
     * Comparison.getType treats every operator not in this list as a numeric comparison, so a new
     * operator added to the scanner must also be placed here or be read as numbers.
     */
    private static final List<String> STRING_OPERATORS = Arrays.asList("=", "=I", "~", "~I");

    private BooM() {
    }

    /**
     * Parses an expression. Bad input gives an error result with its position; an empty
     * expression is a successful parse with no tree.
     */
    public static ParseResult parse(String theExpression) {
        // Scan and grammar failures both surface as ParseException, and catching it here turns
        // each one into an error result whose message already holds the position.
        try {
            Parser parser = new Parser(theExpression);
            // Checked before or() so that blank input such as "  " is a success without a tree,
            // instead of the missing-operand error that expect would raise.
            if (parser.peek().kind == Kind.END) {
                return ParseResult.success(null);
            }
            // After the tree is built the whole input must be used up: in "size > 1)" the stray
            // ')' at index 8 is reported as expecting the end of the expression, at position 9.
            ParseNode<Boolean> root = parser.or();
            parser.expect(Kind.END, "end of expression");
            return ParseResult.success(root);
        } catch (ParseException ex) {
            return ParseResult.error(ex.getMessage());
        }
    }

    /**
     * Like {@link #parse(String)}, but a failed parse throws.
     *
     * @throws Matcher.InterpretationException with the parse error
     */
    public static ParseResult parseAndThrow(String theExpression) {
        ParseResult result = parse(theExpression);
        // A Consumer lambda cannot throw checked exceptions, so InterpretationException must be
        // unchecked for this to compile; a successful result passes through unchanged.
        result.getParseError().ifPresent(error -> {
            throw new Matcher.InterpretationException(error);
        });
        return result;
    }

    /**
     * Parsing happens once, here, and errors are kept in the result rather than thrown; the tests
     * expect an InterpretationException once matcher and match have both run on a bad expression.
     */
    public static Matcher matcher(String theExpression) {
        return new Matcher(parse(theExpression));
    }

    /**
     * Visits the tree of a successful parse, children first from left to right, then the node
     * itself. An empty or failed parse visits nothing.
     */
    public static void rewrite(ParseResult theResult, Consumer<ParseNode> theVisitor) {
        theResult.getParseTree().ifPresent(root -> visit(root, theVisitor));
    }

    /**
     * Post-order: for NOT a = "b" the visits are a, "b", = and then NOT. The recursion depth
     * equals the tree depth, which grows with nested NOTs and parentheses.
     */
    private static void visit(ParseNode<?> theNode, Consumer<ParseNode> theVisitor) {
        for (ParseNode<?> child : theNode.children()) {
            visit(child, theVisitor);
        }
        theVisitor.accept(theNode);
    }

    /**
     * The scanner returns END on every call once the input is used up, so peek always has a token
     * to look at.
     */
    private enum Kind {
        LP, RP, AND, OR, NOT, OPERATOR, TEXT, NUMBER, NAME, END
    }

    private static final class Token {
        /**
         * Zero-based index of the token's first character; messages add 1. For END it is the input
         * length.
         */
        private final Kind kind;
        /**
         * For TEXT this is the content without its quotes and with escapes removed.
         */
        private final String text;
        private final int position;

        private Token(Kind theKind, String theText, int thePosition) {
            kind = theKind;
            text = theText;
            position = thePosition;
        }
    }

    /**
     * Checked, so every parser method must declare it; parse catches it, and it does not leave the
     * class.
     */
    private static final class ParseException extends Exception {
        private ParseException(String theMessage) {
            super(theMessage);
        }
    }

    /**
     * Recursive-descent parser over a one-token lookahead scanner.
     */
    private static final class Parser {
        private final String input;
        /**
         * Index of the next character not yet scanned; it always lies between 0 and the input
         * length.
         */
        private int index = 0;
        /**
         * The lookahead token, already scanned; expect replaces it only after a match.
         */
        private Token next;

        /**
         * The first scan can already fail, for example on an unterminated quote, which is why
         * parse constructs the parser inside its try.
         */
        private Parser(String theInput) throws ParseException {
            input = theInput;
            next = scan();
        }

        private Token peek() {
            return next;
        }

        /**
         * Returns the consumed token so callers can read its text. Example: in "color AND size >
         * 1" an operator is expected after color, AND stands at index 6, and the message gives
         * position 7 and found 'AND'.
         */
        private Token expect(Kind theKind, String theExpected) throws ParseException {
            if (next.kind != theKind) {
                throw new ParseException("Expected " + theExpected + " at position " + (next.position + 1)
                        + (next.kind == Kind.END ? " (end of expression)" : ", found '" + next.text + "'"));
            }
            Token token = next;
            next = scan();
            return token;
        }

        /**
         * Left-associative: a OR b OR c builds OR(OR(a, b), c). OR binds weakest because each of
         * its operands is a whole and().
         */
        private ParseNode<Boolean> or() throws ParseException {
            ParseNode<Boolean> left = and();
            while (next.kind == Kind.OR) {
                expect(Kind.OR, "OR");
                left = new BooleanOperator("OR", left, and());
            }
            return left;
        }

        /**
         * Same shape as or(), one level tighter, so a OR b AND c groups as a OR (b AND c).
         */
        private ParseNode<Boolean> and() throws ParseException {
            ParseNode<Boolean> left = not();
            while (next.kind == Kind.AND) {
                expect(Kind.AND, "AND");
                left = new BooleanOperator("AND", left, not());
            }
            return left;
        }

        /**
         * NOT recurses into not(), so NOT NOT x is accepted. NOT covers only the next comparison
         * or parenthesised group, so NOT a = b AND c means (NOT a = b) AND c. Parentheses add no
         * node of their own.
         */
        private ParseNode<Boolean> not() throws ParseException {
            if (next.kind == Kind.NOT) {
                expect(Kind.NOT, "NOT");
                return new BooleanOperator("NOT", not());
            }
            if (next.kind == Kind.LP) {
                expect(Kind.LP, "'('");
                ParseNode<Boolean> inner = or();
                expect(Kind.RP, "')'");
                return inner;
            }
            // Any other token must start a comparison; a bare name is not a boolean, so an
            // operator has to follow it.
            Operand left = operand();
            String operator = expect(Kind.OPERATOR, "a comparison operator").text;
            // Operand kinds are not checked against the operator here; they matter only at
            // evaluation, where, for example, quoted text yields no number and a numeric
            // comparison with it is false.
            return new Comparison(operator, left, operand());
        }

        private Operand operand() throws ParseException {
            if (next.kind == Kind.NUMBER) {
                return new NumberComparable(expect(Kind.NUMBER, "a number").text);
            }
            if (next.kind == Kind.TEXT) {
                return new StringComparable(expect(Kind.TEXT, "quoted text").text, false);
            }
            // The fallback case, so its message names all three allowed operand forms.
            return new StringComparable(expect(Kind.NAME, "quoted text, a number or a name").text, true);
        }

        private Token scan() throws ParseException {
            while (index < input.length() && Character.isWhitespace(input.charAt(index))) {
                index++;
            }
            int start = index;
            // At the end of input the token's position is the length, so "(color = "red" OR size >
            // 1", which has 26 characters, reports position 27.
            if (index == input.length()) {
                return new Token(Kind.END, "", start);
            }
            // c is consumed here; the default branch steps back so the word is read from start.
            char c = input.charAt(index++);
            switch (c) {
                case '(':
                    return new Token(Kind.LP, "(", start);
                case ')':
                    return new Token(Kind.RP, ")", start);
                case '=':
                case '~':
                    return operator(start, 'I');
                case '<':
                case '>':
                    return operator(start, '=');
                case '"':
                    StringBuilder text = new StringBuilder();
                    while (index < input.length() && input.charAt(index) != '"') {
                        // A backslash makes the next character literal, so \" and \\ keep only the
                        // second character. A backslash as the last input character is kept as is,
                        // and the text then fails as unterminated.
                        if (input.charAt(index) == '\\' && index + 1 < input.length()) {
                            index++;
                        }
                        text.append(input.charAt(index++));
                    }
                    // The error reports the opening quote: in color = "red the quote is at index
                    // 8, so position 9.
                    if (index == input.length()) {
                        throw new ParseException("Unterminated quoted text starting at position " + (start + 1));
                    }
                    // Steps past the closing quote, which is not part of the text.
                    index++;
                    return new Token(Kind.TEXT, text.toString(), start);
                default:
                    index--;
                    while (index < input.length() && isWordChar(input.charAt(index))) {
                        index++;
                    }
                    // Nothing was consumed only when c is neither a word character nor handled
                    // above, as with '!' in "color !" at position 7.
                    if (index == start) {
                        throw new ParseException("Unexpected character '" + c + "' at position " + (start + 1));
                    }
                    String word = input.substring(start, index);
                    // Keywords match only in upper case; "and" or "Or" scan as names.
                    switch (word) {
                        case "AND":
                            return new Token(Kind.AND, word, start);
                        case "OR":
                            return new Token(Kind.OR, word, start);
                        case "NOT":
                            return new Token(Kind.NOT, word, start);
                        default:
                            // Digits with an optional leading minus and an optional fraction, such
                            // as 8 or -1.5, make a NUMBER. "id-1.x", "1e5", ".5" and a lone "-"
                            // become names instead.
                            return new Token(word.matches("-?[0-9]+(\\.[0-9]+)?") ? Kind.NUMBER : Kind.NAME, word, start);
                    }
            }
        }

        /**
         * An operator of one character, or of two where the second one follows.
         */
        private Token operator(int theStart, char theSecond) {
            if (index < input.length() && input.charAt(index) == theSecond) {
                index++;
            }
            return new Token(Kind.OPERATOR, input.substring(theStart, index), theStart);
        }

        private static boolean isWordChar(char c) {
            // Character.isLetterOrDigit also accepts non-ASCII letters and digits. Because '-' and
            // '.' are word characters, size-1 with no spaces is a single name.
            return Character.isLetterOrDigit(c) || c == '_' || c == '-' || c == '.';
        }
    }

    /**
     * AND, OR with two children, NOT with one; the payload is the operator's name.
     */
    private static final class BooleanOperator implements ParseNode<Boolean> {
        private final String operator;
        private final List<ParseNode> children;

        private BooleanOperator(String theOperator, ParseNode<Boolean>... theChildren) {
            operator = theOperator;
            // A fixed-size list over the varargs array holding one child for NOT and two for AND
            // or OR, in source order.
            children = Arrays.asList(theChildren);
        }

        @Override
        public Boolean eval(Context theContext) {
            // The first child is always evaluated. AND and OR skip the second child once the first
            // decides. The parser creates only NOT, AND and OR, so the default branch serves OR.
            boolean first = (Boolean) children.get(0).eval(theContext);
            switch (operator) {
                case "NOT":
                    return !first;
                case "AND":
                    return first && (Boolean) children.get(1).eval(theContext);
                default:
                    return first || (Boolean) children.get(1).eval(theContext);
            }
        }

        @Override
        public List<ParseNode> children() {
            return children;
        }

        @Override
        public NodeType getType() {
            return NodeType.BOOLEAN_OPERATOR;
        }

        @Override
        public Optional<String> getPayload(Context theContext) {
            return Optional.of(operator);
        }
    }

    /**
     * A string or number comparison of two operands; the payload is the operator as written. An
     * operand without a value makes the comparison false.
     */
    private static final class Comparison implements ParseNode<Boolean> {
        private final String operator;
        private final Operand left;
        private final Operand right;

        private Comparison(String theOperator, Operand theLeft, Operand theRight) {
            operator = theOperator;
            left = theLeft;
            right = theRight;
        }

        @Override
        public Boolean eval(Context theContext) {
            // The operator, not the operand kinds, decides whether operands are read as text or as
            // numbers.
            if (getType() == NodeType.STRING_OPERATOR) {
                Optional<String> a = left.asText(theContext);
                Optional<String> b = right.asText(theContext);
                // A missing value makes the comparison false, so NOT weight > 1 is true when
                // weight has no value.
                if (!a.isPresent() || !b.isPresent()) {
                    return false;
                }
                switch (operator) {
                    case "=":
                        return a.get().equals(b.get());
                    case "=I":
                        return a.get().equalsIgnoreCase(b.get());
                    // Containment of the right text in the left. With name = Joanna, name ~ "ann"
                    // is true and name ~ "ANN" is false.
                    case "~":
                        return a.get().contains(b.get());
                    default:
                        // "~I" is the only string operator left. Both sides are lower-cased with
                        // the default locale, so name ~I "ANN" is true.
                        return a.get().toLowerCase().contains(b.get().toLowerCase());
                }
            }
            Optional<Double> a = left.asNumber(theContext);
            Optional<Double> b = right.asNumber(theContext);
            if (!a.isPresent() || !b.isPresent()) {
                return false;
            }
            // Double.compareTo orders -0.0 below 0.0 and NaN above every other value, unlike the
            // primitive comparison operators.
            int order = a.get().compareTo(b.get());
            switch (operator) {
                case "<":
                    return order < 0;
                case "<=":
                    return order <= 0;
                case ">":
                    return order > 0;
                default:
                    return order >= 0;
            }
        }

        @Override
        public List<ParseNode> children() {
            // A new list on each call, left operand before right, which gives rewrite its visiting
            // order.
            return Arrays.asList(left, right);
        }

        @Override
        public NodeType getType() {
            // Computed from the operator text on each call; the test sees "<" as NUMBER_OPERATOR
            // and "=" as STRING_OPERATOR.
            return STRING_OPERATORS.contains(operator) ? NodeType.STRING_OPERATOR : NodeType.NUMBER_OPERATOR;
        }

        @Override
        public Optional<String> getPayload(Context theContext) {
            return Optional.of(operator);
        }
    }

    /**
     * A comparison's operand, read as text by the string operators and as a number by the number
     * operators.
     */
    private abstract static class Operand<T> implements ParseNode<T> {

        abstract Optional<String> asText(Context theContext);

        abstract Optional<Double> asNumber(Context theContext);

        @Override
        public List<ParseNode> children() {
            return Collections.emptyList();
        }
    }

    /**
     * Quoted text, whose payload is the text, or a name, whose payload is its value in the
     * context.
     */
    private static final class StringComparable extends Operand<String> {
        private final String text;
        private final boolean identifier;

        private StringComparable(String theText, boolean isIdentifier) {
            text = theText;
            identifier = isIdentifier;
        }

        @Override
        public String eval(Context theContext) {
            // A name with no text in the context evaluates to null rather than failing.
            return getPayload(theContext).orElse(null);
        }

        @Override
        public NodeType getType() {
            return NodeType.STRING_COMPARABLE;
        }

        @Override
        public boolean isIdentifier() {
            return identifier;
        }

        @Override
        public Optional<String> getIdentifier() {
            // Only names report an identifier, given as written, such as id-1.x.
            return identifier ? Optional.of(text) : Optional.empty();
        }

        @Override
        public Optional<String> getPayload(Context theContext) {
            // A name is looked up on every call in the context passed in, so the same node can
            // give different payloads.
            return identifier ? theContext.asString(text) : Optional.of(text);
        }

        @Override
        Optional<String> asText(Context theContext) {
            return getPayload(theContext);
        }

        @Override
        Optional<Double> asNumber(Context theContext) {
            // Quoted text never reads as a number, so "8" < 9 is false. A name uses the context's
            // separate number lookup; in the test, size has a number but no text.
            return identifier ? theContext.asDouble(text) : Optional.empty();
        }
    }

    /**
     * A number; its payload is its Double value, and a string operator reads it as written.
     */
    private static final class NumberComparable extends Operand<Double> {
        private final String text;

        private NumberComparable(String theText) {
            text = theText;
        }

        @Override
        public Double eval(Context theContext) {
            // Parsed again on each call. The text already matched the scanner's number pattern, so
            // Double.valueOf accepts it.
            return Double.valueOf(text);
        }

        @Override
        public NodeType getType() {
            return NodeType.NUMBER_COMPARABLE;
        }

        @Override
        public Optional<Double> getPayload(Context theContext) {
            return Optional.of(eval(theContext));
        }

        @Override
        Optional<String> asText(Context theContext) {
            // String operators see the number as written, so 8.0 = "8.0" is true but 8 = "8.0" is
            // false.
            return Optional.of(text);
        }

        @Override
        Optional<Double> asNumber(Context theContext) {
            return getPayload(theContext);
        }
    }
}

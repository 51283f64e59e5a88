/*
 * Runs BooM end to end against a fixed context with two text values and one number. It checks
 * match results under AND, OR and NOT, the wording and positions of parse errors, and the order in
 * which rewrite visits nodes.
 */
package se.pelrabex.boom;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.junit.jupiter.api.Test;

import se.pelrabex.boom.context.Context;

class BooMTest {

    private static final Map<String, String> STRINGS = Map.of("color", "red", "name", "Joanna");
    private static final Map<String, Double> NUMBERS = Map.of("size", 8.0);
    /**
     * The first function serves text lookups and the second number lookups; an unknown name gives
     * an empty Optional from both.
     */
    private static final Context CONTEXT = Context.createContext(
            name -> Optional.ofNullable(STRINGS.get(name)), name -> Optional.ofNullable(NUMBERS.get(name)));

    private static boolean match(String expression) {
        return BooM.matcher(expression).match(CONTEXT);
    }

    @Test
    void stringAndNumberComparisonsUnderAndOrNot() {
        // size is 8.0, so NOT size > 10 holds and NOT size > 5 does not.
        assertTrue(match("color = \"red\" AND NOT size > 10"));
        assertFalse(match("color = \"red\" AND NOT size > 5"));
        assertTrue(match("color = \"blue\" OR size <= 8"));
        // size < 8 is false for 8.0, so the parenthesised OR is false and the AND with it.
        assertFalse(match("(color = \"blue\" OR size < 8) AND size >= 0"));
        assertTrue(match("name ~I \"ANN\" AND name =I \"joanna\" AND name ~ \"ann\""));
        // "ANN" is matched case-sensitively and "joanna" differs in case from Joanna, so both
        // sides are false.
        assertFalse(match("name ~ \"ANN\" OR name = \"joanna\""));
        // A name without a value makes its comparison false, whichever operator it meets.
        assertFalse(match("weight > -1.5 OR shape = \"round\""));
        // Both quoted texts unescape to a"b, so the comparison holds and the two NOTs cancel.
        assertTrue(match("NOT NOT \"a\\\"b\" = \"a\\\"b\""));
        // A blank expression parses without a tree, and its matcher gives false.
        assertFalse(BooM.matcher("  ").match(CONTEXT));
    }

    @Test
    void parseErrorsGiveTheirPosition() {
        ParseResult missing = BooM.parse("(color = \"red\" OR size > 1");
        assertFalse(missing.isParseOK());
        // The input has 26 characters, so the end lies at position 27.
        assertEquals("Expected ')' at position 27 (end of expression)", missing.getParseError().get());
        assertEquals("Expected a comparison operator at position 7, found 'AND'",
                BooM.parse("color AND size > 1").getParseError().get());
        assertEquals("Unexpected character '!' at position 7", BooM.parse("color !").getParseError().get());
        assertEquals("Unterminated quoted text starting at position 9",
                BooM.parse("color = \"red").getParseError().get());
        assertTrue(BooM.parse("").isParseOK());

        Matcher.InterpretationException thrown = assertThrows(Matcher.InterpretationException.class,
                () -> match("size > 1)"));
        assertEquals("Expected end of expression at position 9, found ')'", thrown.getMessage());
        // The right operand is missing after >.
        assertThrows(Matcher.InterpretationException.class, () -> BooM.parseAndThrow("size >"));
    }

    @Test
    void rewriteVisitsChildrenFirstFromLeftToRight() {
        List<String> visited = new ArrayList<>();
        // id-1.x and size have no text in CONTEXT, so their payloads print null; the number 2
        // prints as its Double value 2.0.
        BooM.rewrite(BooM.parseAndThrow("NOT id-1.x = \"a\" AND size < 2"),
                node -> visited.add(node.getType() + " " + node.getPayload(CONTEXT).orElse(null)
                        + (node.isIdentifier() ? " " + node.getIdentifier().get() : "")));
        assertEquals(List.of("STRING_COMPARABLE null id-1.x", "STRING_COMPARABLE a", "STRING_OPERATOR =",
                "BOOLEAN_OPERATOR NOT", "STRING_COMPARABLE null size", "NUMBER_COMPARABLE 2.0", "NUMBER_OPERATOR <",
                "BOOLEAN_OPERATOR AND"), visited);
    }
}

/*
 * Checks the message of each semantic error the interpreter reports, one script for each error,
 * read back through Lists.error.
 */
package se.pelrabex.tpp2.interpreter.generation;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import se.pelrabex.tpp2.Lists;

class SemanticErrorsTest {

    /**
     * filters brings the show expression and the filter bodies, and the helper adds the list's
     * closing brace.
     */
    private static String error(String actionObject, String filters) {
        return Lists.error("list { actionobject is " + actionObject + "; show all matching " + filters + "}");
    }

    @Test
    void eachSemanticErrorHasItsMessage() {
        assertEquals("The filter g is not declared.",
                error("static", "(g); filter f { sequence selecting any activity }"));
        assertEquals("Redefinition of the filter f.", error("static",
                "(f); filter f { sequence selecting any activity } filter f { sequence selecting any role }"));
        assertEquals("The sequence s9 is not defined.",
                error("static", "(f); filter f { sequence selecting activity : [[flow, role in s9]] }"));
        // s1 reads s2 and s2 reads s1, so the chain of subsequences never ends.
        assertEquals("Circular referencing", error("static",
                "(f); filter f { sequence selecting activity : [[flow, role in s1]]"
                        + " subsequence s1 selecting role : [[can_play, role in s2]]"
                        + " subsequence s2 selecting role : [[can_play, role in s1]] }"));
        // The step expects a role in s1, but s1 selects activities.
        assertEquals("Cannot select ROLE from ACTIVITY", error("static",
                "(f); filter f { sequence selecting activity : [[flow, role in s1]]"
                        + " subsequence s1 selecting activity : [[flow, activity]] }"));
        assertEquals("Action object declared as non-static but never used.",
                error("activity", "(f); filter f { sequence selecting any activity }"));
        // A static list may not use actionobject in a chain.
        assertEquals("Cannot use the action object on static lists",
                error("static", "(f); filter f { sequence selecting activity : [[flow, actionobject]] }"));
        // f selects activity symbols and g selects general models, so one list would need two
        // result types.
        assertEquals("Cannot interpret lists trying to fetch objects of different types (e.g. models and sybols).",
                error("static", "(f & g); filter f { sequence selecting any activity }"
                        + " filter g { sequence selecting any general_model }"));
    }
}

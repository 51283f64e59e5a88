/*
 * Checks how each kind of action object declared in a list shows up in the SQL, and that a
 * non-static one must be used.
 */
package se.pelrabex.tpp2.interpreter.generation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.EnumSet;

import org.junit.jupiter.api.Test;

import se.pelrabex.tpp2.Lists;
import se.pelrabex.tpp2.generators.sql.SqlScriptResult.PreparedStatementMarkers;

class ActionObjectDeclarationTest {

    /**
     * Closes a list after the action object kind, with a chain ending at actionobject so that
     * every non-static kind is used.
     */
    private static final String CHAIN = "; show all matching (f); filter f { sequence selecting role"
            + " : [[can_play, actionobject]] }}";

    @Test
    void eachKindGivesItsActionObjectCriteria() {
        String activity = Lists.sql("list { actionobject is activity" + CHAIN);
        // The action object's type becomes a discriminator test, and its id is compared with 796.
        assertTrue(activity.contains(".discriminator = 'ACTIVITY' AND"), activity);
        assertTrue(activity.contains(".id = 796"), activity);

        String userType = Lists.sql("list { actionobject is s@my-object" + CHAIN);
        assertTrue(userType.contains(".discriminator = 'my-object' AND"), userType);
        assertTrue(userType.contains(".id = 796"), userType);
        // fromString and toScript round-trip the user type together with its s@ prefix.
        assertEquals(DataType.fromString("s@", "my-object").toScript(), "s@my-object");

        String selection = Lists.sql("list { actionobject is selection; show all matching (f);"
                + " filter f { sequence selecting document contained_in_model actionobject }}");
        // A selection action object is compared through a model_id column instead of a symbol id.
        assertTrue(selection.contains("m11.model_id = 796 AND"), selection);

        String staticList = "list { actionobject is static; show all matching (f); filter f {"
                + " sequence selecting role : [[can_play, activity]] }}";
        // A static list needs only the snapshot marker and carries no action object value.
        assertEquals(EnumSet.of(PreparedStatementMarkers.SNAPSHOT_ID), Lists.interpret(staticList).getNeededMarkers());
        assertFalse(Lists.sql(staticList).contains("796"));
    }

    @Test
    void aNonStaticActionObjectMustBeUsed() {
        assertEquals("Action object declared as non-static but never used.", Lists.error(
                "list { actionobject is activity; show all matching (f); filter f { sequence selecting role"
                        + " : [[can_play, activity]] }}"));
    }
}

/*
 * Checks how DataType and RelationType handle user types written with the s@, m@ and r@ prefixes.
 * It also checks how built-in constants print through name, toString, toScript and displayName.
 */
package se.pelrabex.tpp2.interpreter.generation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

import se.pelrabex.tpp2.Lists;

class TypeNamesTest {

    @Test
    void userTypesAreCreatedOnceAndFoundAgain() {
        // The scripts use s@script-type, r@script-rel and m@script-model before these are looked
        // up below.
        Lists.interpret("list { actionobject is static; show all matching (f);"
                + " filter f { sequence selecting s@script-type : [[r@script-rel, activity]] } }");
        Lists.interpret("list { actionobject is static; show all matching (m);"
                + " filter m { sequence selecting any m@script-model } }");
        DataType symbol = DataType.fromString("s@", "script-type");
        // fromString hands back the same instance each time for the same prefix and name, and the
        // type is then listed among values.
        assertSame(symbol, DataType.fromString("s@", "script-type"));
        assertTrue(Arrays.asList(DataType.values()).contains(symbol));
        assertEquals("s@script-type", symbol.toScript());
        // displayName splits the name at hyphens and capitalises each word, while name and
        // toString give the name as written.
        assertEquals("Script Type", symbol.displayName());
        assertEquals("script-type", symbol.name());
        assertEquals("script-type", symbol.toString());
        assertTrue(symbol.isSymbol());

        DataType model = DataType.fromString("m@", "script-model");
        assertSame(model, DataType.fromString("m@", "script-model"));
        assertTrue(model.isModel());
        assertEquals("m@script-model", model.toScript());

        RelationType relation = RelationType.fromString("r@", "script-rel");
        assertSame(relation, RelationType.fromString("r@", "script-rel"));
        assertTrue(Arrays.asList(RelationType.values()).contains(relation));
        assertEquals("r@script-rel", relation.toScript());
        assertEquals("Script Rel", relation.displayName());

        // A built-in name cannot be made a user type of another kind.
        assertThrows(IllegalArgumentException.class, () -> DataType.fromString("s@", "general_model"));
        // contained_in cannot become a user relation either, while is_a_kind_of with r@ resolves
        // to its constant below.
        assertThrows(IllegalArgumentException.class, () -> RelationType.fromString("r@", "contained_in"));
    }

    @Test
    void builtInNamesPrintAsInTheCode() {
        // A null prefix looks up the built-in by its constant name.
        assertSame(DataType.INTERESTED_PARTY, DataType.fromString(null, "INTERESTED_PARTY"));
        assertEquals("INTERESTED_PARTY", DataType.INTERESTED_PARTY.name());
        assertEquals("INTERESTED_PARTY", DataType.INTERESTED_PARTY.toString());
        // toScript gives the lower-case script spelling, and displayName gives capitalised words
        // split at underscores.
        assertEquals("interested_party", DataType.INTERESTED_PARTY.toScript());
        assertEquals("Interested Party", DataType.INTERESTED_PARTY.displayName());
        // ANY_MODEL's name is lower case, unlike INTERESTED_PARTY and IS_A_KIND_OF.
        assertEquals("any_model", DataType.ANY_MODEL.name());
        assertSame(RelationType.IS_A_KIND_OF, RelationType.fromString("r@", "is_a_kind_of"));
        assertEquals("IS_A_KIND_OF", RelationType.IS_A_KIND_OF.name());
        // IS_A_KIND_OF prints with the r@ prefix in scripts, while CONTAINED_IN prints without
        // one.
        assertEquals("r@is_a_kind_of", RelationType.IS_A_KIND_OF.toScript());
        assertEquals("contained_in", RelationType.CONTAINED_IN.toScript());
        assertEquals("Is A Kind Of", RelationType.IS_A_KIND_OF.displayName());
    }
}

/*
 * Checks both TppInterpreter constructors, one from a string and one from a stream, through
 * tryParse, the error accessors and interpret. FILTER supplies the end of a list, so each script
 * only writes its opening and the part meant to fail. Syntax errors carry a line and a 0-based
 * column, which the expected messages fix exactly.
 */
package se.pelrabex.tpp2.interpreter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.function.Function;

import org.junit.jupiter.api.Test;

import se.pelrabex.tpp2.Lists;

class TppInterpreterTest {

    /**
     * Starts with a space and closes both the filter and the list.
     */
    private static final String FILTER = " show all matching (f); filter f { sequence selecting any activity }}";

    private static TppInterpreter fromStream(String script) {
        try {
            return new TppInterpreter(new ByteArrayInputStream(script.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception ex) {
            // The stream constructor may throw a checked exception, so it is wrapped here to fit a
            // Function.
            throw new IllegalStateException(ex);
        }
    }

    @Test
    void bothConstructorsInterpretAfterTryParseAndReportErrorsWithLineAndColumn() {
        for (Function<String, TppInterpreter> create : Arrays.<Function<String, TppInterpreter>>asList(
                TppInterpreter::new, TppInterpreterTest::fromStream)) {
            // A list led by a comment and a newline still interprets after a syntax check.
            TppInterpreter valid = create.apply("/* c */\n list { actionobject is static;" + FILTER);
            assertTrue(valid.tryParse());
            assertFalse(valid.hasErrors());
            assertEquals(Collections.emptyList(), valid.getErrors());
            assertNotNull(valid.interpret(new se.pelrabex.tpp2.generators.sql.SqlGenerator()));

            TppInterpreter missingEnd = create.apply("list { actionobject is static" + FILTER);
            assertFalse(missingEnd.tryParse());
            assertTrue(missingEnd.hasErrors());
            // Column 30 is 0-based. "list { actionobject is static" takes indexes 0 to 28,
            // FILTER's leading space is 29, and show starts at 30.
            assertEquals(Collections.singletonList(
                    "line 1:30 mismatched input 'show all matching' expecting STATEMENTEND"), missingEnd.getErrors());

            TppInterpreter dollar = create.apply("list { actionobject is static$;" + FILTER);
            assertFalse(dollar.tryParse());
            // The $ directly follows static, at index 29, and the string form ends each message
            // with \r\n.
            assertEquals("line 1:29 no viable alternative at character '$'\r\n", dollar.getErrorsAsString());
        }
    }

    @Test
    void unterminatedAttributeStringIsAnError() {
        TppInterpreter interpreter = new TppInterpreter("list { actionobject is static; show all matching (f);"
                + " filter f { sequence selecting any activity with attribute {{ a = \"b\" }");
        assertFalse(interpreter.tryParse());
        assertTrue(interpreter.hasErrors());
        // After a failed parse, interpret returns null instead of a generator result.
        assertEquals(null, interpreter.interpret(new se.pelrabex.tpp2.generators.sql.SqlGenerator()));
    }

    @Test
    void everyKindOfTokenInterprets() {
        // There is no assertion, so the test passes when Lists.interpret returns without throwing.
        // The script mixes a comment, newlines, a hyphenated user symbol, a reversed user
        // relation, a user model habitat and an attribute value holding \}} before its closing
        // quote.
        Lists.interpret("list { /* a comment */ actionobject is s@my-object;\n"
                + " show all matching (f & g);\n"
                + " filter f { sequence selecting activity with uuid #" + Lists.UUID1 + " & status #12"
                + " : [[flow, role], [<- r@my-relation, actionobject with habitat : m@my-model]] }\n"
                + " filter g { sequence selecting any activity with attribute {{ " + Lists.UUID2 + " = \"x\\}}\" }} } }");
    }
}

/*
 * Checks that interpreting a script through a GeneratorAdapter subclass calls one hook for each
 * script part and returns the subclass's result. The Recorder turns each hook call into a short
 * string, kept in call order. The expected list therefore fixes both which hooks fire and the
 * order in which the interpreter walks a filter. That order is the declaration first, then its
 * subsequences, their combination and the in and with parts, then the main sequence, and the
 * filter expression last.
 */
package se.pelrabex.tpp2.generators.adapter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import org.junit.jupiter.api.Test;

import se.pelrabex.tpp2.interpreter.TppInterpreter;
import se.pelrabex.tpp2.interpreter.generation.AndSequenceExpression;
import se.pelrabex.tpp2.interpreter.generation.FilterDeclaration;
import se.pelrabex.tpp2.interpreter.generation.FilterExpression;
import se.pelrabex.tpp2.interpreter.generation.InExpression;
import se.pelrabex.tpp2.interpreter.generation.SequenceExpression;
import se.pelrabex.tpp2.interpreter.generation.WithExpression;

class GeneratorAdapterTest {

    /** Records the events it gets; its result is the record. */
    private static class Recorder extends GeneratorAdapter<List<String>> {
        /**
         * Events are added in call order, and getResult hands out this same list, which the
         * assertSame below relies on.
         */
        private final List<String> events = new ArrayList<>();

        @Override
        public void generate(Stack results, SequenceExpression exp) {
            events.add("sequence " + exp.getName() + " " + exp.getType());
        }

        @Override
        public void generate(Stack results, InExpression exp) {
            events.add("in");
        }

        @Override
        public void generate(Stack results, AndSequenceExpression exp) {
            events.add("and");
        }

        @Override
        public void generate(Stack results, FilterExpression exp) {
            events.add("filter expression " + exp.getExpression());
        }

        @Override
        public void generate(Stack results, FilterDeclaration decl) {
            events.add("declaration " + decl.getName());
        }

        @Override
        public void generate(Stack results, WithExpression with) {
            // Records whether the with part has a containing in clause. In the script, the role
            // step's with is followed by in s1 & s2 and gives false, while the activity's with has
            // none and gives true.
            events.add("with " + (with.containedIn() == null));
        }

        @Override
        public List<String> getResult() {
            return events;
        }
    }

    @Test
    void hooksAreCalledForEachPartAndTheResultIsReturned() {
        Recorder recorder = new Recorder();
        List<String> result = new TppInterpreter("list { actionobject is static; show all matching (f | g);"
                + " filter f { sequence selecting activity with status #1 : [[flow, role with status #2 in s1 & s2]]"
                + "   subsequence s1 selecting role : [[can_play, activity]]"
                + "   subsequence s2 selecting role : [[can_play, role]] }"
                + " filter g { sequence selecting any role } }").interpret(recorder);
        // interpret must return the very list the generator's getResult gives, not a copy of it.
        assertSame(recorder.getResult(), result);
        // Subsequences s1 and s2 report their own names, while the main sequence and filter g's
        // sequence report as anonymous. The and and in events come before the with that holds
        // them, and the filter expression prints in prefix form as [|, f, g].
        assertEquals(List.of("declaration f", "sequence s1 ROLE", "sequence s2 ROLE", "and", "in", "with false",
                "with true", "sequence anonymous ACTIVITY", "declaration g", "sequence anonymous ROLE",
                "filter expression [|, f, g]"), result);
    }
}

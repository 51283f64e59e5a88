/*
 * Checks SqlScriptResult from script to ids. It covers the result type, the prepared-statement
 * markers a script needs, the ids a run returns, and batch runs that map each action object id to
 * its ids. Scripts are interpreted through Lists, and runs go through a Lists.Reader set up with
 * on, which pairs a piece of SQL text with rows. Its queries list is read back as the SQL of the
 * run. The expected ids are worked out by hand from those rows, and the trace sits beside each
 * test.
 */
package se.pelrabex.tpp2.generators.sql;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static se.pelrabex.tpp2.Lists.row;

import io.zatarox.squiggle.SelectQuery;
import io.zatarox.squiggle.Table;

import java.util.Collection;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

import se.pelrabex.tpp2.Lists;
import se.pelrabex.tpp2.generators.sql.SqlScriptResult.PreparedStatementMarkers;
import se.pelrabex.tpp2.generators.sql.SqlScriptResult.ResultType;

class SqlScriptResultTest {

    @Test
    void symbolListCombinesItsFiltersIds() {
        // Either a and b must both hold, or c alone. b's chain ends in the intersection of two
        // named subsequences, and c's chain ends in an inline unnamed subsequence.
        String script = "list { actionobject is activity; show all matching ((a & b) | c);"
                + " filter a { sequence selecting activity : [[flow, role], [<- is_followed_by, actionobject]] }"
                + " filter b { sequence selecting activity : [[interrelates_with, activity in s1 & s2]]"
                + "   subsequence s1 selecting activity : [[defines, role]]"
                + "   subsequence s2 selecting activity : [[consists_of, activity]] }"
                + " filter c { sequence selecting activity : [[supports, role in subsequence selecting role"
                + "   : [[handles, activity]]]] } }";
        SqlScriptResult result = Lists.interpret(script);
        assertEquals(ResultType.SYMBOL, result.getResultType());
        // Using actionobject in filter a adds the action-object marker next to the snapshot marker
        // that static lists need alone.
        assertEquals(EnumSet.of(PreparedStatementMarkers.SNAPSHOT_ID, PreparedStatementMarkers.ACTION_OBJECT_ID),
                result.getNeededMarkers());

        // The rows are read as the two ends of each step. a keeps activities 1 and 2, whose roles
        // 10 and 20 reach 796 through is_followed_by. s1 gives 5 and 6 and s2 gives 5 and 7, so
        // only 5 is in both and b keeps activity 2. The handles row leaves role 40, so c keeps
        // activity 4. (a & b) | c is then {2} with {4}.
        Lists.Reader reader = new Lists.Reader()
                .on("edge_type = 'FLOW'", row(1, 10), row(2, 20), row(3, 30))
                .on("edge_type = 'IS_FOLLOWED_BY'", row(10, 796), row(20, 796))
                .on("edge_type = 'INTERRELATES_WITH'", row(2, 5), row(3, 6), row(4, 7))
                .on("edge_type = 'DEFINES'", row(5, 50), row(6, 60))
                .on("edge_type = 'CONSISTS_OF'", row(5, 50), row(7, 70))
                .on("edge_type = 'SUPPORTS'", row(4, 40), row(3, 30))
                .on("edge_type = 'HANDLES'", row(40, 1));
        Collection<Long> ids = Lists.prepared(script).evaluate(reader);
        // Compared as sets, so the order in which the ids come back does not matter.
        assertEquals(Set.of(2L, 4L), new HashSet<>(ids));

        String sql = String.join("\n", reader.queries);
        assertEquals(7, reader.queries.size());
        assertTrue(sql.contains(".fk_snapshot = 42"), sql);
        assertTrue(sql.matches("(?s).*s\\d+\\.id = 796.*"), sql);
        // The snapshot value 42 and the action-object value 796 are written into the SQL, so
        // neither a ? nor a :actionobject_id placeholder may remain.
        assertFalse(sql.contains("?") || sql.contains(":actionobject_id"), sql);
        // The step written with <- runs from the right vertex to the left one.
        assertTrue(sql.matches("(?s).*vr(\\d+)\\.id = e\\1\\.from_vertex AND\\s+vl\\d+\\.id = e\\1\\.to_vertex AND.*"
                + "edge_type = 'IS_FOLLOWED_BY'.*"), sql);
        // The subsequence results reach the query that uses them through an IN (...) test on a
        // from_vertex column.
        assertTrue(sql.contains(".from_vertex IN ("), sql);
    }

    @Test
    void modelListGivesModelIds() {
        String script = "list { actionobject is static; show all matching (m | n);"
                + " filter m { sequence selecting any process_model containing activity with status #2 }"
                + " filter n { sequence selecting any general_model with uuid #" + Lists.UUID1 + " } }";
        SqlScriptResult result = Lists.interpret(script);
        assertEquals(ResultType.MODEL, result.getResultType());
        assertEquals(EnumSet.of(PreparedStatementMarkers.SNAPSHOT_ID), result.getNeededMarkers());
        Lists.Reader reader = new Lists.Reader().on("'PROCESS_MODEL'", row(1), row(2)).on("'GENERAL_MODEL'", row(3));
        assertEquals(Set.of(1L, 2L, 3L), new HashSet<>(Lists.prepared(script).evaluate(reader)));
        // A model list reads model ids, so its first query must use a model_id column.
        assertTrue(reader.queries.get(0).contains(".model_id"), reader.queries.get(0));

        // With a selection action object the list still yields models. The single row, given for a
        // query holding 796, gives model 5.
        String selection = "list { actionobject is selection; show all matching (m);"
                + " filter m { sequence selecting general_model containing actionobject : [[flow, role]] } }";
        assertEquals(ResultType.MODEL, Lists.interpret(selection).getResultType());
        assertEquals(List.of(5L), Lists.prepared(selection).evaluate(new Lists.Reader().on("796", row(5, 796))));
    }

    @Test
    void documentListGivesDocumentIds() {
        String inModel = "list { actionobject is static; show all matching (d); filter d {"
                + " sequence selecting document with documenttype #5 contained_in_model #" + Lists.UUID1 + " }}";
        SqlScriptResult result = Lists.interpret(inModel);
        assertEquals(ResultType.DOCUMENT, result.getResultType());
        assertEquals(EnumSet.of(PreparedStatementMarkers.SNAPSHOT_ID), result.getNeededMarkers());
        Lists.Reader reader = new Lists.Reader().on(Lists.UUID1, row(8), row(9));
        // Compared as a list, so both document rows must come back in the order given.
        assertEquals(List.of(8L, 9L), Lists.prepared(inModel).evaluate(reader));
        // .id = 5) shows the document type being tested inside a parenthesised part of the query.
        assertTrue(reader.queries.get(0).contains(".id = 5)"), reader.queries.get(0));

        String inRepository = "list { actionobject is static; show all matching (d); filter d {"
                + " sequence selecting document with documenttype #5 }}";
        // Without contained_in_model, the repository marker takes the place of the snapshot
        // marker, and the SQL tests the repository against 7.
        assertEquals(EnumSet.of(PreparedStatementMarkers.REPOSITORY_ID), Lists.interpret(inRepository).getNeededMarkers());
        assertTrue(Lists.sql(inRepository).contains(".fk_repository = 7"));

        String fromActionObject = "list { actionobject is selection; show all matching (d); filter d {"
                + " sequence selecting any document from actionobject }}";
        assertEquals(EnumSet.of(PreparedStatementMarkers.SNAPSHOT_ID, PreparedStatementMarkers.ACTION_OBJECT_ID),
                Lists.interpret(fromActionObject).getNeededMarkers());
        // Taking documents from a selection action object compares a model_id column with 796.
        assertTrue(Lists.sql(fromActionObject).contains("m11.model_id = 796"));
    }

    @Test
    void batchMapsEachActionObjectToItsIds() {
        SqlScriptResult result = Lists.interpret("list { actionobject is activity; show all matching (f);"
                + " filter f { sequence selecting role : [[can_play, activity], [flow, actionobject]] }}");
        // prepareForBatch is called with 7 and 42 before evaluateAsBatch, and 42 turns up as the
        // snapshot in the SQL below.
        result.prepareForBatch("7", "42");
        Lists.Reader reader = new Lists.Reader()
                .on("edge_type = 'CAN_PLAY'", row(10, 1), row(11, 2), row(12, 3))
                .on("edge_type = 'FLOW'", row(1, 100), row(2, 100), row(3, 101));
        // Roles 10 and 11 can play activities 1 and 2, which flow to 100, and role 12 plays 3,
        // which flows to 101. So 100 maps to [10, 11] and 101 maps to [12].
        Map<Long, Collection<Long>> ids = result.evaluateAsBatch(reader);
        assertEquals(Map.of(100L, List.of(10L, 11L), 101L, List.of(12L)), ids);
        String sql = String.join("\n", reader.queries);
        assertTrue(sql.contains(".fk_snapshot = 42"), sql);
        // A batch run fills in no single action object id, so neither the named marker nor 796 may
        // appear.
        assertFalse(sql.contains(":actionobject_id") || sql.contains("796"), sql);
    }

    @Test
    void batchTakesTheActionObjectsOfASubsequence() {
        SqlScriptResult result = Lists.interpret("list { actionobject is activity; show all matching (f);"
                + " filter f { sequence selecting activity : [[flow, role in s1], [can_play, activity]]"
                + " subsequence s1 selecting role : [[<- is_followed_by, actionobject]] }}");
        result.prepareForBatch("7", "42");
        Lists.Reader reader = new Lists.Reader()
                .on("edge_type = 'FLOW'", row(1, 10), row(2, 20), row(4, 40), row(3, 30))
                .on("edge_type = 'IS_FOLLOWED_BY'", row(10, 796), row(10, 1), row(20, 1), row(40, 796))
                .on("edge_type = 'CAN_PLAY'", row(10, 5), row(20, 6), row(40, 7));
        // s1 pairs roles with action objects: 10 with 796 and 1, 20 with 1, and 40 with 796.
        // Activities 1, 2 and 4 flow to those roles and each of those roles has a can_play row,
        // while activity 3's role 30 is not in s1. So action object 1 gets activities 1 and 2, and
        // 796 gets 1 and 4.
        assertEquals(Map.of(1L, List.of(1L, 2L), 796L, List.of(1L, 4L)), result.evaluateAsBatch(reader));
    }

    @Test
    void batchKeepsTheActionObjectsOfAFilterOredWithAStaticOne() {
        // f and h end their chains at actionobject, while g is static.
        String filters = " filter f { sequence selecting role : [[flow, actionobject]] }"
                + " filter g { sequence selecting role : [[can_play, activity]] }"
                + " filter h { sequence selecting role : [[handles, actionobject]] }}";
        // f gives roles 1 and 5 for action object 796, g gives 2 and 5 whatever the action object,
        // and h gives 3 and 5 for action object 7.
        Lists.Reader reader = new Lists.Reader().on("'FLOW'", row(1, 796), row(5, 796))
                .on("'CAN_PLAY'", row(2, 9), row(5, 9)).on("'HANDLES'", row(3, 7), row(5, 7));
        // Each expression contains f | g in some form, and each must keep f's action object rather
        // than lose it to the static g.
        for (String filter : List.of("((f | g) | h)", "((f | g) | g)", "((f | g) & (g | f))")) {
            SqlScriptResult result = Lists.interpret("list { actionobject is activity; show all matching " + filter + ";" + filters);
            result.prepareForBatch("7", "42");
            Map<Long, Collection<Long>> ids = result.evaluateAsBatch(reader);
            // The static g's ids sit under the null key.
            assertEquals(Set.of(2L, 5L), Set.copyOf(ids.get(null)), filter);
            // Action object 796 gets f's roles 1 and 5 together with g's role 2.
            assertEquals(Set.of(1L, 2L, 5L), Set.copyOf(ids.getOrDefault(796L, List.of())), filter);
        }
    }

    @Test
    void actionObjectOfASingleColumnQueryIsItsFirstColumn() {
        Table symbol = new Table("symbol", "s");
        SelectQuery query = new SelectQuery();
        query.addColumn(symbol, "id");
        // The action-object join sits on the only selected column, so its index is 0.
        query.addCriteria(new PreparedStatementJoin(symbol, "id", PreparedStatementMarkers.ACTION_OBJECT_ID));
        SqlExpressionTree tree = new SqlExpressionTree();
        tree.setSQL(query);
        assertEquals(0, tree.getActionObjectColumn());
    }
}

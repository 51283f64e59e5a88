/*
 * Checks the SQL that Lists builds for single-filter static lists where the type, with and model
 * parts of a sequence meet. The cases are type tokens after a user symbol or model, a with ending
 * on a user model type, with criteria for each sequence, snapshot limits and separate table
 * aliases. Results are read from the SQL text with substring and regex checks, and some cases also
 * run against a Lists.Reader given canned rows. The last test writes AndJoin and OrJoin directly
 * through squiggle's Output.
 */
package se.pelrabex.tpp2.generators.sql;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static se.pelrabex.tpp2.Lists.row;

import io.zatarox.squiggle.Criteria;
import io.zatarox.squiggle.SelectQuery;
import io.zatarox.squiggle.Table;
import io.zatarox.squiggle.criteria.MatchCriteria;
import io.zatarox.squiggle.output.Output;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import se.pelrabex.tpp2.Lists;

class ListToSqlFixesTest {

    /**
     * Wraps one sequence body in a static list with the single filter f, so each test only writes
     * what follows sequence selecting.
     */
    private static String list(String sequence) {
        return "list { actionobject is static; show all matching (f); filter f { sequence selecting " + sequence + " }}";
    }

    /**
     * Returns the first capture group of the first match. The assertion fails the test, naming the
     * regex and the SQL, when nothing matches, so callers can compare aliases directly.
     */
    private static String alias(String sql, String regex) {
        Matcher matcher = Pattern.compile(regex).matcher(sql);
        assertTrue(matcher.find(), regex + " in " + sql);
        return matcher.group(1);
    }

    @Test
    void typeTokensAfterSymbolOrModelAreStillRead() {
        assertTrue(Lists.sql(list("any model containing activity")).contains(".discriminator = 'ACTIVITY'"));
        String userSymbol = Lists.sql(list("s@symbol : [[flow, activity]]"));
        assertTrue(userSymbol.contains(".discriminator = 'symbol'"), userSymbol);
        assertTrue(userSymbol.contains("edge_type = 'FLOW'"), userSymbol);
    }

    @Test
    void habitatOfAUserModelTypeNamedLikeAnIdClosesTheWith() {
        String sql = Lists.sql(list("activity with habitat : m@mymodel : [[flow, role]]"));
        assertTrue(sql.contains("m.model_type = 'mymodel'"), sql);
        assertTrue(sql.contains("edge_type = 'FLOW'"), sql);
    }

    @Test
    void eachSequenceCarriesItsOwnWith() {
        Lists.Reader reader = new Lists.Reader();
        Lists.prepared(list("activity with status #1 : [[flow, role in s1]]"
                + " subsequence s1 selecting role with status #2 : [[can_play, activity]]")).evaluate(reader);
        assertEquals(2, reader.queries.size());
        for (String sql : reader.queries) {
            // The main sequence is the one whose chain uses flow, and the subsequence's chain uses
            // can_play. Each query must hold its own sequence's status number and not the other's.
            boolean main = sql.contains("'FLOW'");
            assertEquals(main, sql.contains(".fk_object_status = 1"), sql);
            assertEquals(!main, sql.contains(".fk_object_status = 2"), sql);
        }
    }

    @Test
    void modelOfAModelSelectionWithAChainIsInTheSnapshot() {
        String sql = Lists.sql(list("general_model containing activity : [[flow, activity]]"));
        assertTrue(sql.contains("smForModel.fk_snapshot = 42"), sql);

        String withActionObject = "list { actionobject is activity; show all matching (f); filter f {"
                + " sequence selecting general_model containing actionobject : [[flow, role]] }}";
        // Model 103 holds the action object as well, but is not in snapshot 42.
        assertEquals(List.of(101L), Lists.prepared(withActionObject).evaluate(new Lists.Reader()
                .on("smForModel.fk_snapshot = 42", row(101, 796, 20))
                .on("'FLOW'", row(101, 796, 20), row(103, 796, 20))));
    }

    @Test
    void habitatModelHasItsOwnAlias() {
        String script = list("any process_model with uuid #" + Lists.UUID1
                + " containing activity with habitat : general_model");
        String sql = Lists.sql(script);
        // The process model chosen by uuid and the general model named as habitat must come from
        // different aliases. Under one alias, a single row would have to match both model_type
        // values.
        assertNotEquals(alias(sql, "(\\w+)\\.model_type = 'PROCESS_MODEL'"),
                alias(sql, "(\\w+)\\.model_type = 'GENERAL_MODEL'"), sql);
        // With rows given only for a query holding PROCESS_MODEL, the list yields model 3.
        assertEquals(List.of(3L), Lists.prepared(script).evaluate(new Lists.Reader().on("PROCESS_MODEL", row(3))));
    }

    @Test
    void documentTypeAndAttributeTablesHaveTheirOwnAliases() {
        String sql = Lists.sql(list("any general_model with uuid #" + Lists.UUID1 + " containing activity"
                + " with documenttype #5 & attribute {{ " + Lists.UUID2 + " = \"red\" }}"));
        // Each alias is read as the word following the table name in the FROM text, and the two
        // tables must not share one.
        assertNotEquals(alias(sql, "doc_type (\\w+)"), alias(sql, "description_type (\\w+)"), sql);
    }

    @Test
    void joinedQueriesWithoutCriteriaGiveWellFormedSql() {
        SelectQuery bare = new SelectQuery();
        bare.addColumn(new Table("symbol", "a"), "id");
        SelectQuery matching = new SelectQuery();
        matching.addColumn(new Table("symbol", "b"), "id");
        matching.addCriteria(new MatchCriteria(new Table("symbol", "b"), "discriminator", "=", "ROLE"));
        // Each join is tried in both operand orders, since the query with no criteria may stand on
        // either side.
        for (Criteria join : List.of(new AndJoin(bare, matching), new AndJoin(matching, bare),
                new OrJoin(bare, matching), new OrJoin(matching, bare))) {
            Output output = new Output("    ");
            join.write(output);
            String sql = output.toString();
            // (?s) lets .* run across the line breaks Output writes. The pattern rejects an AND
            // directly before a closing parenthesis, and an empty pair of parentheses, which are
            // the shapes a side with no criteria could leave.
            assertFalse(sql.matches("(?s).*(AND\\s*\\)|\\(\\s*\\)).*"), sql);
            // The two queries must be tied through their id columns, in whichever order the join
            // writes them.
            assertTrue(sql.contains("a.id = b.id") || sql.contains("b.id = a.id"), sql);
        }
    }
}

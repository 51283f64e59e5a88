/*
 * Checks the SQL fragment each with filter adds to a sequence. It also checks that with filters
 * placed beside model selections join every table they name, under their own aliases. Each case
 * builds a static single-filter list through Lists.sql and searches the text, and unusedAliases
 * scans the FROM lines for aliases used nowhere else. The last lines check that MapBuilder keeps
 * the first value added under a key.
 */
package se.pelrabex.tpp2.generators.sql;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import se.pelrabex.tpp2.Lists;
import se.pelrabex.tpp2.generators.utils.MapBuilder;

class WithFiltersTest {

    private static final String U1 = Lists.UUID1;
    private static final String U2 = Lists.UUID2;

    @Test
    void eachWithFilterGivesItsCriterion() {
        // A LinkedHashMap keeps the cases in the order written, so a failure names the first
        // filter that broke.
        Map<String, String> criteria = new LinkedHashMap<>();
        criteria.put("status #12", ".fk_object_status = 12");
        criteria.put("status #" + U1, ".fk_object_status = dos");
        // A category number is tested inside a parenthesised part of the query, hence the closing
        // parenthesis in the fragment.
        criteria.put("category #4", ".id = 4)");
        criteria.put("category #" + U1, ".fk_category = cat");
        // Two categories joined by | give SQL joined by UNION ALL.
        criteria.put("category #" + U1 + " | category #" + U2, "UNION ALL");
        criteria.put("uuid #" + U1, ".uuid = '" + U1 + "'");
        criteria.put("habitat #" + U1, "m.uuid = '" + U1 + "'");
        criteria.put("habitat : general_model", "m.model_type = 'GENERAL_MODEL'");
        criteria.put("habitat : m@my-model", "m.model_type = 'my-model'");
        criteria.put("habitat : m@mymodel", "m.model_type = 'mymodel'");
        criteria.put("documenttype #5", ".id = 5)");
        criteria.put("attribute {{ " + U1 + " = \"red\" }}", ".description_text = 'red'");
        // Inside a combined filter, the uuid in the parenthesised | part still reaches the SQL.
        criteria.put("status #12 & (category #3 | uuid #" + U2 + ")", ".uuid = '" + U2 + "'");
        for (Map.Entry<String, String> criterion : criteria.entrySet()) {
            String sql = Lists.sql("list { actionobject is static; show all matching (f); filter f {"
                    + " sequence selecting any activity with " + criterion.getKey() + " }}");
            assertTrue(sql.contains(criterion.getValue()), criterion.getKey() + " gave " + sql);
        }
        String attribute = Lists.sql("list { actionobject is static; show all matching (f); filter f {"
                + " sequence selecting any activity with attribute {{ " + U1 + " = \"red\" }} }}");
        // An attribute filter also tests the attribute's uuid, besides its text value.
        assertTrue(attribute.contains(".uuid = '" + U1 + "'"), attribute);
    }

    /** Every table alias in the FROM lists of the SQL, each of which the SQL must use. */
    private static Set<String> unusedAliases(String sql) {
        Set<String> unused = new HashSet<>();
        // (?m) anchors ^ and $ at each line. A match is a line holding only a lower-case table
        // name, one space and an alias, with an optional comma, which is the layout of one table
        // for each FROM line.
        Matcher from = Pattern.compile("(?m)^\\s*[a-z_]+ (\\w+) ?,?\\s*$").matcher(sql);
        while (from.find()) {
            // An alias counts as used when the alias followed by a dot appears anywhere in the
            // SQL.
            if (!sql.contains(from.group(1) + ".")) {
                unused.add(from.group(1));
            }
        }
        return unused;
    }

    @Test
    void withFiltersBesideTheModelsWithTieEveryTableTheyJoin() {
        String sql = Lists.sql("list { actionobject is static; show all matching (f); filter f {"
                + " sequence selecting any process_model with uuid #" + U1 + " containing activity"
                + " with status #3 & category #4 & habitat : general_model & habitat : m@mymodel }}");
        assertEquals(Set.of(), unusedAliases(sql), sql);
        Matcher models = Pattern.compile("(\\w+)\\.model_type = '(GENERAL_MODEL|mymodel)'").matcher(sql);
        assertTrue(models.find(), sql);
        String first = models.group(1);
        assertTrue(models.find(), sql);
        // The general_model and m@mymodel habitats must take two different aliases, since under
        // one alias a row could not match both model types.
        assertNotEquals(first, models.group(1), sql);
        assertEquals(Set.of(), unusedAliases(Lists.sql("list { actionobject is static; show all matching (f);"
                + " filter f { sequence selecting any activity with category #4 }}")));

        // Adding a second value under vertex must leave the first in place: build gives only v1
        // for it.
        MapBuilder tables = MapBuilder.create().add("vertex", "v1");
        tables.add("vertex", "v2");
        assertEquals(List.of("v1"), tables.build().get("vertex"));
    }
}

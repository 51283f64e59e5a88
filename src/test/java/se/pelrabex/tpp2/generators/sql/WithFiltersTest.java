package se.pelrabex.tpp2.generators.sql;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

import se.pelrabex.tpp2.Lists;

class WithFiltersTest {

    private static final String U1 = Lists.UUID1;
    private static final String U2 = Lists.UUID2;

    @Test
    void eachWithFilterGivesItsCriterion() {
        Map<String, String> criteria = new LinkedHashMap<>();
        criteria.put("status #12", ".fk_object_status = 12");
        criteria.put("status #" + U1, ".fk_object_status = dos");
        criteria.put("category #4", ".fk_category = 4)");
        criteria.put("category #" + U1, ".fk_category = cat");
        criteria.put("category #" + U1 + " | category #" + U2, "UNION ALL");
        criteria.put("uuid #" + U1, ".uuid = '" + U1 + "'");
        criteria.put("habitat #" + U1, "m.uuid = '" + U1 + "'");
        criteria.put("habitat : general_model", "m.model_type = 'GENERAL_MODEL'");
        criteria.put("habitat : m@my-model", "m.model_type = 'my-model'");
        criteria.put("habitat : m@mymodel", "m.model_type = 'mymodel'");
        criteria.put("documenttype #5", ".id = 5)");
        criteria.put("attribute {{ " + U1 + " = \"red\" }}", ".description_text = 'red'");
        criteria.put("status #12 & (category #3 | uuid #" + U2 + ")", ".uuid = '" + U2 + "'");
        for (Map.Entry<String, String> criterion : criteria.entrySet()) {
            String sql = Lists.sql("list { actionobject is static; show all matching (f); filter f {"
                    + " sequence selecting any activity with " + criterion.getKey() + " }}");
            assertTrue(sql.contains(criterion.getValue()), criterion.getKey() + " gave " + sql);
        }
        String attribute = Lists.sql("list { actionobject is static; show all matching (f); filter f {"
                + " sequence selecting any activity with attribute {{ " + U1 + " = \"red\" }} }}");
        assertTrue(attribute.contains(".uuid = '" + U1 + "'"), attribute);
    }
}

package se.pelrabex.tpp2;

import static org.junit.jupiter.api.Assertions.assertNotNull;

import io.zatarox.squiggle.SelectQuery;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import se.pelrabex.tpp2.collections.Matrix;
import se.pelrabex.tpp2.generators.sql.DatabaseReader;
import se.pelrabex.tpp2.generators.sql.SqlGenerator;
import se.pelrabex.tpp2.generators.sql.SqlScriptResult;
import se.pelrabex.tpp2.generators.sql.SqlScriptResult.PreparedStatementMarkers;
import se.pelrabex.tpp2.interpreter.TppInterpreter;

/**
 * Test helper: interprets a list with the SQL generator and answers its queries from rows the test
 * gives.
 */
public final class Lists {

    public static final String UUID1 = "3f2504e0-4f89-11d3-9a0c-0305e82c3301";
    public static final String UUID2 = "6fa459ea-ee8a-3ca4-894e-db77e160355e";

    private Lists() {
    }

    /** Interprets the script, failing with the interpreter's errors if there are any. */
    public static SqlScriptResult interpret(String script) {
        TppInterpreter interpreter = new TppInterpreter(script);
        SqlScriptResult result = interpreter.interpret(new SqlGenerator());
        assertNotNull(result, () -> interpreter.getErrorsAsString());
        return result;
    }

    /** The semantic error of a script that must not interpret. */
    public static String error(String script) {
        TppInterpreter interpreter = new TppInterpreter(script);
        if (interpreter.interpret(new SqlGenerator()) != null) {
            return null;
        }
        return interpreter.getErrorsAsString();
    }

    /** Prepares with snapshot 42, repository 7 and action object 796. */
    public static SqlScriptResult prepared(String script) {
        SqlScriptResult result = interpret(script);
        Map<PreparedStatementMarkers, String> markers = new EnumMap<>(PreparedStatementMarkers.class);
        markers.put(PreparedStatementMarkers.SNAPSHOT_ID, "42");
        markers.put(PreparedStatementMarkers.REPOSITORY_ID, "7");
        markers.put(PreparedStatementMarkers.ACTION_OBJECT_ID, "796");
        result.prepare(markers);
        return result;
    }

    /** The SQL of every query that evaluating the script runs, each joined with a blank line. */
    public static String sql(String script) {
        Reader reader = new Reader();
        prepared(script).evaluate(reader);
        return String.join("\n\n", reader.queries);
    }

    /**
     * Answers each query with the rows given for the first snippet that its SQL holds; read gives
     * their first column. Every query is recorded.
     */
    public static final class Reader implements DatabaseReader<Long> {
        private final Map<String, List<Long[]>> answers = new LinkedHashMap<>();
        public final List<String> queries = new ArrayList<>();

        public Reader on(String snippet, Long[]... rows) {
            answers.put(snippet, Arrays.asList(rows));
            return this;
        }

        private List<Long[]> rows(SelectQuery query) {
            String sql = query.toString();
            queries.add(sql);
            return answers.entrySet().stream().filter(e -> sql.contains(e.getKey())).findFirst()
                    .map(Map.Entry::getValue).orElse(new ArrayList<>());
        }

        @Override
        public Collection<Long> read(SelectQuery query) {
            List<Long> ids = new ArrayList<>();
            rows(query).forEach(row -> ids.add(row[0]));
            return ids;
        }

        @Override
        public Matrix<Long> readMulticolum(SelectQuery query, int numColumn) {
            Matrix<Long> matrix = new Matrix<>(numColumn);
            rows(query).forEach(row -> matrix.add(Arrays.copyOf(row, numColumn)));
            return matrix;
        }
    }

    public static Long[] row(long... ids) {
        return Arrays.stream(ids).boxed().toArray(Long[]::new);
    }
}

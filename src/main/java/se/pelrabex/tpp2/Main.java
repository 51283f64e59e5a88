/*
 * Runs a fixed script through the interpreter with an SQL generator, then prints any errors or
 * evaluates the result. The steps go in order: interpret, check for errors, prepare the needed
 * markers, then evaluate against a stub database reader that only prints each multi-column query.
 */
package se.pelrabex.tpp2;

import io.zatarox.squiggle.SelectQuery;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;

import se.pelrabex.tpp2.collections.Matrix;
import se.pelrabex.tpp2.generators.sql.DatabaseReader;
import se.pelrabex.tpp2.generators.sql.SqlGenerator;
import se.pelrabex.tpp2.generators.sql.SqlScriptResult;
import se.pelrabex.tpp2.generators.sql.SqlScriptResult.PreparedStatementMarkers;
import se.pelrabex.tpp2.interpreter.TppInterpreter;

public class Main {
	private String testString = "" +
			"list { actionobject is static; show all matching (f); filter f { sequence selecting any activity }}";
		
	public Main() throws Exception {
		TppInterpreter interpreter = new TppInterpreter(testString);
		SqlScriptResult result = interpreter.interpret(new SqlGenerator());
		if (interpreter.hasErrors())
			System.out.println(interpreter.getErrorsAsString());
		else {
			Map<PreparedStatementMarkers, String> map
				= new EnumMap<PreparedStatementMarkers, String>(PreparedStatementMarkers.class);
			// Only the markers the result asks for are filled: ACTION_OBJECT_ID gets "796" and
			// every other one gets "1".
			for (PreparedStatementMarkers marker : result.getNeededMarkers())
				if (marker == PreparedStatementMarkers.ACTION_OBJECT_ID)
					map.put(marker, "796");
				else
					map.put(marker, "1");
			result.prepare(map);
			// The stub does not query a database, so `read` always returns an empty list.
			result.evaluate(new DatabaseReader<Long>() {
				public Collection<Long> read(SelectQuery select) {
					return new ArrayList<Long>();
				}
				public Matrix<Long> readMulticolum(SelectQuery select,
						int numColumn) {
					System.out.println(select);
					return new Matrix<Long>(2);
				}
			});
		}
	}
	
	public static void main(String[] args) throws Exception {
		new Main();
	}
}

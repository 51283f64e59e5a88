package se.pelrabex.tpp2.generators.sql;

import io.zatarox.squiggle.Criteria;
import io.zatarox.squiggle.Table;
import io.zatarox.squiggle.output.Output;

import java.util.Set;

import se.pelrabex.tpp2.generators.sql.SqlScriptResult.PreparedStatementMarkers;

/**
 * Represents a prepared statement criteria join based on a specific marker.
 */
public class PreparedStatementJoin implements Criteria {

	private Table t;
	private String c;
	private PreparedStatementMarkers marker;
	private String markerValue;

	/**
	 * Creates a new prepared statement join.
	 * @param table
	 * @param column
	 * @param marker
	 */
	public PreparedStatementJoin(Table table, String column,
			PreparedStatementMarkers marker) {
		this.t = table;
		this.c = column;
		this.marker = marker;
	}

	public Table getTable() {
		return t;
	}

	public String getColumn() {
		return c;
	}

	public PreparedStatementMarkers getMarker() {
		return marker;
	}

	/**
	 * Sets the marker value.
	 * 
	 * @param value
	 */
	public void setMarkerValue(String value) {
		markerValue = value;
	}

	/**
	 * Writes the value of this criteria.
	 */
	@Override
	public void write(Output out) {

		// Without an explicit value, the marker's own text is printed as the placeholder. A set
		// value is printed as is, unquoted.
		if (markerValue == null) {
			out.print(t.getAlias() + "." + c + " = " + marker.getMarker());
		} else {
			out.print(t.getAlias() + "." + c + " = " + markerValue);
		}

	}

	/**
	 * Adds referenced tables.
	 */
	@Override
	public void addReferencedTablesTo(Set<Table> set) {
		set.add(t);
	}

}

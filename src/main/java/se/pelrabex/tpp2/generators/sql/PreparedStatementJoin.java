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

	private Table table;
	private String column;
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
		this.table = table;
		this.column = column;
		this.marker = marker;
	}

	public Table getTable() {
		return table;
	}

	public String getColumn() {
		return column;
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
			out.print(table.getAlias() + "." + column + " = " + marker.getMarker());
		} else {
			out.print(table.getAlias() + "." + column + " = " + markerValue);
		}

	}

	/**
	 * Adds referenced tables.
	 */
	@Override
	public void addReferencedTablesTo(Set<Table> set) {
		set.add(table);
	}

}

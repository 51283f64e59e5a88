package se.pelrabex.tpp2.generators.sql;

import io.zatarox.squiggle.Criteria;
import io.zatarox.squiggle.SelectQuery;
import io.zatarox.squiggle.Table;
import io.zatarox.squiggle.output.Output;

import java.util.List;
import java.util.Set;

/**
 * Represents an IN join that this generates code such as:
 * 
 * (my_alias.id = out_6.id AND criteria1 (AND criteria)+)
 */
class InJoin implements Criteria {


	/**
	 * The inner select query
	 */
	private SelectQuery inner;

	/**
	 * The alias 
	 */
	private String outerAlias;

	/**
	 * Creates an in join.
	 * @param inner The inner select query
	 * @param outerAlias The outer alias (fqt) 
	 * 
	 */
	public InJoin(SelectQuery inner, String outerAlias) {
		this.inner = inner;
		this.outerAlias = outerAlias;
	}
	
	/**
	 * Returns inner query.
	 * @return
	 */
	SelectQuery getInner() {
		return inner;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void write(Output output) {
		output.println("(");
		output.indent();
		
		
		// Correlates the outer alias with the first table of the inner query. The inner query must
		// have at least one table.
		output.println(outerAlias + ".id = " + inner.listTables().get(0).getAlias() + ".id AND ");
		List<Criteria> crits = inner.listCriteria();
		// Only the inner query's criteria are written; its columns and joins are not. Every
		// criterion except the last is followed by AND.
		for (int i = 0; i < crits.size(); i++) {
			Criteria c = crits.get(i);
			c.write(output);
			if (i < crits.size() - 1) {
				output.println(" AND ");
			} else {
				output.println();
			}
		}
		output.unindent();
		output.println(")");
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void addReferencedTablesTo(Set<Table> set) {

		for (Criteria c : inner.listCriteria()) {
			c.addReferencedTablesTo(set);
		}
	}

}

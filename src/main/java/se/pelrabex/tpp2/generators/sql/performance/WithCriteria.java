/*
 * Criteria objects that print the nested subquery text for PerformanceRewrite. InSelectCriteria,
 * Intersect and Union each write "column IN (...)" around subqueries built by Node, and
 * AtomCriteria writes one Atom fragment.
 */
package se.pelrabex.tpp2.generators.sql.performance;

import io.zatarox.squiggle.Criteria;
import io.zatarox.squiggle.SelectQuery;
import io.zatarox.squiggle.Table;
import io.zatarox.squiggle.output.Output;

import java.util.Set;

public class WithCriteria {
    public static class InSelectCriteria implements Criteria {
        private final SelectQuery select;
        private final String tableColumnToJoin;

        public InSelectCriteria(SelectQuery next, String aliasColumn) {
            select = next;
            tableColumnToJoin = aliasColumn;
        }

        /**
         * Reports no tables, so the subquery's tables stay out of the enclosing query's table
         * list.
         */
        @Override
        public void addReferencedTablesTo(Set<Table> set) {}

        @Override
        public void write(Output output) {
            output.println(tableColumnToJoin + " IN (");
            output.indent();
            select.write(output);
            output.unindent();
            output.println(")");
        }
    }

    public static class AtomCriteria implements Criteria {
        private final Atom atom;
        public AtomCriteria(Atom atomValue) {
            atom = atomValue;
        }

        @Override
        public void write(Output output) {
            output.println(atom.getWhereClause());
        }

        @Override
        public void addReferencedTablesTo(Set<Table> set) {
            // Each alias in the atom's map becomes a table, so a map of doc_type to [dt_4] adds
            // doc_type aliased as dt_4.
            atom.getReferencedTables().forEach((table, val) -> val.forEach(alias -> set.add(new Table(table, alias))));
        }
    }

    public static class Intersect implements Criteria {
        private final SelectQuery left;
        private final SelectQuery right;
        private final String on;

        public Intersect(SelectQuery left, SelectQuery right, String modelColToJoin) {
            this.left = left;
            this.right = right;
            this.on = modelColToJoin;
        }

        @Override
        public void write(Output output) {
            // An intersection is written as two IN tests joined by AND: "col IN (left) AND col IN
            // (right)".
            output.print(on);
            output.println(" IN (");
            output.indent();
            left.write(output);
            output.unindent();
            output.print(") AND ");
            output.print(on);
            output.println(" IN (");
            output.indent();
            right.write(output);
            output.unindent();
            output.print(")");
        }

        /**
         * Like InSelectCriteria, this adds nothing, because each side keeps its tables inside its
         * own subquery.
         */
        @Override
        public void addReferencedTablesTo(Set<Table> set) {
        }
    }

    public static class Union implements Criteria {
        private final SelectQuery left;
        private final SelectQuery right;
        private final String on;

        public Union(SelectQuery left, SelectQuery right, String on) {
            this.left = left;
            this.right = right;
            this.on = on;
        }

        @Override
        public void write(Output output) {
            // Both sides go into one IN list combined with UNION ALL; any duplicates it keeps do
            // not change the result of an IN test.
            output.print(on);
            output.println(" IN (");
            output.indent();
            left.write(output);
            output.unindent();
            output.println(" UNION ALL ");
            output.indent();
            right.write(output);
            output.unindent();
            output.println(")");

        }

        @Override
        public void addReferencedTablesTo(Set<Table> set) {

        }
    }
}

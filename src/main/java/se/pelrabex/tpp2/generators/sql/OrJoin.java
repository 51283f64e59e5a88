/*
 * Renders two select queries as one Squiggle criterion that holds if either branch matches. Each
 * parenthesised branch starts with the same id equality between the first tables of the two
 * queries, followed by that query's criteria joined by AND, and the branches are joined by OR.
 * write drives the shared Output with balanced indent and unindent calls. addReferencedTablesTo
 * reports the tables used by both sides' criteria.
 */
package se.pelrabex.tpp2.generators.sql;

import io.zatarox.squiggle.Criteria;
import io.zatarox.squiggle.SelectQuery;
import io.zatarox.squiggle.Table;
import io.zatarox.squiggle.output.Output;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

class OrJoin implements Criteria {
    private SelectQuery leftHand;
    private SelectQuery rightHand;
    
    
    public OrJoin(SelectQuery lh, SelectQuery rh) {
        this.leftHand = lh;
        this.rightHand = rh;
    }
    
    SelectQuery getLeftHand() {
        return leftHand;
    }
    
    SelectQuery getRightHand() {
        return rightHand;
    }
    
    public void write(Output output) {
        output.println("(");
        output.indent();
        

        String mainAliasLeft = leftHand.listTables().get(0).getAlias();
        String mainAliasRight = rightHand.listTables().get(0).getAlias();

        // The AND suffix depends on the left criteria. For example, aliases a and b with left
        // criterion X and no right criteria print a.id = b.id AND, X, ) OR (, a.id = b.id, and ).
        output.println(mainAliasLeft + ".id = " + mainAliasRight + ".id" + (leftHand.listCriteria().isEmpty() ? "" : " AND "));

        List<Criteria> lh = leftHand.listCriteria();
        List<Criteria> rh = rightHand.listCriteria();
        
        // With no criteria on a side, that branch is the id equality alone.
        for (int i = 0; i < lh.size(); i++) {
            Criteria c = lh.get(i);
            c.write(output);
            if (i < lh.size() - 1) {
                output.println(" AND ");
            } else {
                output.println();
            }
        }
        
        // Unindenting first places ) OR ( at the outer level before the right branch is indented.
        output.unindent();
        output.println(") OR (");
        output.indent();
        
        // The equality is repeated so both OR branches keep the two queries tied by id; here the
        // suffix depends on the right criteria instead.
        output.println(mainAliasLeft + ".id = " + mainAliasRight + ".id" + (rh.isEmpty() ? "" : " AND "));

        for (int i = 0; i < rh.size(); i++) {
            Criteria c = rh.get(i);
            c.write(output);
            if (i < rh.size() - 1) {
                output.println(" AND ");
            } else {
                output.println();
            }
        }
        
        output.unindent();
        output.print(")");
    }
    
    /**
     * Only tables from the criteria are added; the aliased tables behind the id equality are not.
     */
    public void addReferencedTablesTo(Set<Table> set) {
        
        for (Iterator iter = leftHand.listCriteria().iterator(); iter.hasNext();) {
            Criteria c = (Criteria) iter.next();
            c.addReferencedTablesTo(set);
        }

        for (Iterator iter = rightHand.listCriteria().iterator(); iter.hasNext();) {
            Criteria c = (Criteria) iter.next();
            c.addReferencedTablesTo(set);
        }
    }
    
}

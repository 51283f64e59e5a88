/*
 * Renders two select queries as one Squiggle criterion. The first tables of the two queries are
 * equated on their id columns, and each query's criteria go inside parentheses, with the left and
 * right groups joined by AND. write emits the text through the shared Output, pairing each indent
 * with an unindent. addReferencedTablesTo reports which tables the nested criteria use.
 */
package se.pelrabex.tpp2.generators.sql;

import io.zatarox.squiggle.Criteria;
import io.zatarox.squiggle.SelectQuery;
import io.zatarox.squiggle.Table;
import io.zatarox.squiggle.output.Output;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

class AndJoin implements Criteria {
    private SelectQuery leftHand;
    private SelectQuery rightHand;
    
    
    public AndJoin(SelectQuery lh, SelectQuery rh) {
        this.rightHand = rh;
        this.leftHand = lh;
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
        

        // Only the first table of each query supplies its alias, so each query must list at least
        // one table or get(0) fails.
        String mainAliasLeft = leftHand.listTables().get(0).getAlias();
        String mainAliasRight = rightHand.listTables().get(0).getAlias();

        // The trailing AND is added only when left criteria follow. For example, aliases a and b
        // with left criteria X, Y and right criterion Z print a.id = b.id AND, X AND, Y, then )
        // AND (, Z, and ).
        output.println(mainAliasLeft + ".id = " + mainAliasRight + ".id" + (leftHand.listCriteria().isEmpty() ? "" : " AND "));

        List<Criteria> lh = leftHand.listCriteria();
        List<Criteria> rh = rightHand.listCriteria();
        
        // Criteria are joined with AND and the last one ends the line instead.
        for (int i = 0; i < lh.size(); i++) {
            Criteria c = lh.get(i);
            c.write(output);
            if (i < lh.size() - 1) {
                output.println(" AND ");
            } else {
                output.println();
            }
        }
        
        // With no right criteria there is no right group.
        if (!rh.isEmpty()) {
            // The group closes at the outer indent level, and the right criteria are indented
            // again inside the new group.
            output.unindent();
            output.println(") AND (");
            output.indent();
        }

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
     * Only tables from both sides' criteria are added; the tables whose aliases form the id
     * equality are not added here.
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

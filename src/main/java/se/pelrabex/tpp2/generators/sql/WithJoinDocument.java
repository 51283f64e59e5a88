/*
 * Turns a with-expression over document types into one SQL condition on a given table. The
 * constructor walks the expression once and creates a pair of alias tables, external_doc_doc_type
 * and doc_type, for each document-type node. write walks it again in postfix order, hands out
 * those pairs in the same order through docCounter, and folds the conditions on a stack into
 * nested AND/OR text. addReferencedTablesTo reports the same tables and the base table to the
 * surrounding query.
 */
package se.pelrabex.tpp2.generators.sql;

import io.zatarox.squiggle.Criteria;
import io.zatarox.squiggle.Table;
import io.zatarox.squiggle.output.Output;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Stack;

import se.pelrabex.tpp2.interpreter.generation.WithExpression;
import se.pelrabex.tpp2.interpreter.generation.WithExpressionNode;

public class WithJoinDocument implements Criteria, WithCriterion {
    private final Table table;
    private final WithExpression with;
    private final List<Table> externalDocDocTypes = new ArrayList<>();
    private final List<Table> docTypes = new ArrayList<>();
    private int docCounter = 0;

    @Override
    public WithExpression expression(){
	    return with;
    }

	@Override
	public Table symbolOrModel() {
    	return table;
	}

	public WithJoinDocument(Table on, WithExpression exp) {
    	with = exp;
    	table = on;
        Iterator<WithExpressionNode> it = exp.getIterator();
        while(it.hasNext()) {
            WithExpressionNode node = it.next();
            if (node.getType() == WithExpressionNode.WithExpressionType.DOCUMENTTYPE) {
                // Each alias takes the base alias minus its first two characters, then the pair's
                // index. Base alias "ab7" gives "eddta70" and "dt70" for the first pair and
                // "eddta71" and "dt71" for the second; a base alias shorter than two characters
                // throws.
                Table externalDocType = new Table("external_doc_doc_type", "eddta" + table.getAlias().substring(2) + externalDocDocTypes.size());
                Table docType = new Table("doc_type", "dt" + table.getAlias().substring(2) + docTypes.size());
                externalDocDocTypes.add(externalDocType);
                docTypes.add(docType);
            }
        }
    }

    @Override
    public void write(Output out) {
        StringBuffer result = new StringBuffer();
        Stack<String> values = new Stack<>();

        // expression nodes arrive in postfix order; operators combine the two topmost conditions
        Iterator<WithExpressionNode> it = with.getIterator();
        // Stays true only while no AND or OR has written into result, because atom nodes never
        // touch result.
        boolean singleIteration = false;
        while(it.hasNext()) {
            WithExpressionNode node = it.next();
            if(node.getType() == WithExpressionNode.WithExpressionType.AND) {
                result.delete(0, result.length());
                // The first pop is the later operand, so postfix "A B AND" prints as "(B AND A)";
                // result is cleared and reused for each operator, and its text is pushed back as
                // one condition.
                result.append("(" + values.pop());
                result.append(" AND ");
                result.append(values.pop());
                result.append(")");
                values.add(result.toString());
            } else if(node.getType() == WithExpressionNode.WithExpressionType.OR) {
                result.delete(0, result.length());
                result.append("(" + values.pop());
                result.append(" OR ");
                result.append(values.pop());
                result.append(")");
                values.add(result.toString());
            } else {
                // Every non-operator node takes the next pair, in the order the constructor
                // created them.
                Table externalDocDocType = externalDocDocTypes.get(docCounter);
                Table docType = docTypes.get(docCounter++);
                String condition;
                // A UUID is compared as quoted text with single quotes doubled; any other id must
                // parse as a long, or NumberFormatException is thrown.
                if(WithJoin.isUUID(node.getID())) {
                    condition = "(" + table.getAlias() + ".id = " + externalDocDocType.getAlias() + ".doc_id AND " +
                                      externalDocDocType.getAlias() + ".type_id = " + docType.getAlias() + ".id AND " +
                                      docType.getAlias() + ".uuid = '" + node.getID().replace("'", "''") + "')";
                } else {
                    condition = "(" + table.getAlias() + ".id = " + externalDocDocType.getAlias() + ".doc_id AND " +
                                      externalDocDocType.getAlias() + ".type_id = " + docType.getAlias() + ".id AND " +
                                      docType.getAlias() + ".id = " + Long.parseLong(node.getID().trim()) + ")";
                }
                values.push(condition);
            }
            if(result.length() == 0) {
                singleIteration = true;
            } else {
                singleIteration = false;
            }
        }
        // With no operator the single condition is still on the stack; otherwise result already
        // holds the last combined condition.
        if(singleIteration) {
            result.append(values.pop());
        }
        out.print(result.toString());
        // Resetting lets write run again over the same pairs.
        docCounter = 0;
    }

    @Override
    public void addReferencedTablesTo(Set<Table> set) {
        for(Table t: docTypes) {
            set.add(t);
        }
        for(Table t: externalDocDocTypes) {
            set.add(t);
        }
        set.add(table);
    }
}

/*
 * Rewrites a query that has exactly one with-criterion into a DISTINCT query whose with-part is
 * nested IN subqueries. The other criteria and the selection are copied onto a new base query. The
 * postfix expression is then rebuilt as a Node tree on a stack, and the tree's transform adds the
 * subquery condition.
 */
package se.pelrabex.tpp2.generators.sql.performance;

import io.zatarox.squiggle.SelectQuery;

import java.util.Iterator;
import java.util.List;
import java.util.Stack;
import java.util.stream.Collectors;

import se.pelrabex.tpp2.generators.sql.WithCriterion;
import se.pelrabex.tpp2.interpreter.generation.WithExpression;
import se.pelrabex.tpp2.interpreter.generation.WithExpressionNode;

public class PerformanceRewrite {

    public static SelectQuery rewrite(SelectQuery query) {
        List<WithCriterion> withs = query.listCriteria().stream().filter(criteria -> WithCriterion.class.isInstance(criteria))
                .map(WithCriterion.class::cast).collect(Collectors.toList());
        // Zero or several with-criteria leave the query as it is.
        if(withs.size() != 1) {
            return query;
        }

        SelectQuery base = new SelectQuery();
        base.setDistinct(true);
        query.listCriteria().stream()
                .filter(criteria -> !WithCriterion.class.isInstance(criteria))
                .forEach(criteria -> base.addCriteria(criteria));
        query.listSelection().forEach(selection -> base.addToSelection(selection));

        WithCriterion withJoin = withs.get(0);
        WithExpression expression = withJoin.expression();

        // expression nodes arrive in postfix order; build the tree on a stack
        Iterator<WithExpressionNode> nodes = expression.getIterator();
        Stack<Node> values = new Stack<>();
        // The counter starts at 0 and rises for every node, operators included, so atoms get
        // distinct alias suffixes such as dt_2 and dt_5.
        Atom.Environment env = new Atom.Environment(withJoin.symbolOrModel().getAlias(),
                0,
                expression.belongsToDocument() ? Atom.Belonging.DOCUMENT :
                        expression.belongsToModel() ? Atom.Belonging.MODEL : Atom.Belonging.SYMBOL);
        while (nodes.hasNext()) {
            WithExpressionNode node = nodes.next();
            switch (node.getType()) {
                case AND:
                case OR: {
                    // The first pop is the later operand: for "A B AND", left is B and right is A.
                    Node left = values.pop();
                    Node right = values.pop();
                    values.push(Node.operator(node, left, right, env));
                    break;
                }
                default: {
                    values.push(Node.atom(node, env));
                }
            }
            env = env.next();
        }

        // For a well-formed postfix expression, only one node remains, the root.
        return values.get(0).transform(base);
    }
}

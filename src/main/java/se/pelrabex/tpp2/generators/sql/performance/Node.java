/*
 * Holds a with-expression as a binary tree, with operators having two children and atoms as
 * leaves, and turns it into nested SQL subqueries. Each leaf becomes a query that selects the base
 * table's key column where its Atom fragment holds. AND and OR nodes select the same column,
 * restricted to both child results or to their union. transform wraps the whole tree as an IN
 * condition on a query supplied by the caller.
 */
package se.pelrabex.tpp2.generators.sql.performance;

import io.zatarox.squiggle.SelectQuery;
import io.zatarox.squiggle.Table;

import se.pelrabex.tpp2.interpreter.generation.WithExpressionNode;

public class Node {
    private final WithExpressionNode atom;
    private final Node left; // if operator
    private final Node right; // if operator
    /**
     * The environment captured when the node was built; its counter gives this node's atoms their
     * alias suffixes.
     */
    private final Atom.Environment env;
    private final boolean isRoot;

    public static Node operator(WithExpressionNode operator, Node left, Node right, Atom.Environment env) {
        return new Node(operator, left, right, env, env.counter() == 0);
    }

    public static Node atom(WithExpressionNode atom, Atom.Environment env) {
        return new Node(atom, null, null, env, env.counter() == 0);
    }

    private Node(WithExpressionNode operator, Node left, Node right, Atom.Environment env, boolean isRoot) {
        atom = operator;
        this.left = left;
        this.right = right;
        this.env = env;
        this.isRoot = isRoot;
    }

    @Override
    public String toString() {
        return toString(0);
    }

    /**
     * Prints the tree indented two spaces per depth, showing leaves only as "ATOM".
     */
    private String toString(int indent) {
        String tabs = "";
        for(int i = 0; i < indent; i++) {
            tabs += "  ";
        }
        switch (atom.getType()) {
            case AND:
                return tabs + "AND\n" + left.toString(indent+1) + "\n" + right.toString(indent+1);
            case OR:
                return tabs + "OR\n" + left.toString(indent+1) + "\n" + right.toString(indent+1);
            default:
                return tabs + "ATOM";
        }
    }

    private SelectQuery transformReq(SelectQuery addAtomCriteriaTo) {
        switch (atom.getType()) {
            case AND: {
                // Each child gets a fresh SelectQuery, so its tables and criteria stay inside its
                // own subquery.
                SelectQuery l = left.transformReq(new SelectQuery());
                SelectQuery r = right.transformReq(new SelectQuery());
                addAtomCriteriaTo.addColumn(new Table(env.tableName(), env.tableAlias()), env.columnName()); // select id column
                addAtomCriteriaTo.addCriteria(new WithCriteria.Intersect(l, r, env.tableAlias() + "." + env.columnName())); // where in (intersect)
                return addAtomCriteriaTo;
            }
            case OR: {
                SelectQuery l = left.transformReq(new SelectQuery());
                SelectQuery r = right.transformReq(new SelectQuery());
                addAtomCriteriaTo.addColumn(new Table(env.tableName(), env.tableAlias()), env.columnName());// select id column
                addAtomCriteriaTo.addCriteria(new WithCriteria.Union(l, r, env.tableAlias() + "." + env.columnName()));// where in (union)
                return addAtomCriteriaTo;
            }
            default: {
                // The leaf's fragment becomes this subquery's where clause, and the tables listed
                // by the Atom are reported through AtomCriteria.
                Atom whereAtom = Atom.atom(atom, env);
                addAtomCriteriaTo.addColumn(new Table(env.tableName(), env.tableAlias()), env.columnName());  // select id column
                addAtomCriteriaTo.addCriteria(new WithCriteria.AtomCriteria(whereAtom)); // where ATOM
                return addAtomCriteriaTo;
            }
        }
    }

    public SelectQuery transform(SelectQuery base) {
        SelectQuery selectIn = new SelectQuery();
        selectIn.addColumn(new Table(env.tableName(), env.tableAlias()), env.columnName());
        // The subquery is built by transformReq on a fresh query; base then keeps only rows whose
        // alias.column is in its result.
        selectIn = transformReq(new SelectQuery());
        base.addCriteria(new WithCriteria.InSelectCriteria(selectIn, env.tableAlias() + "." + env.columnName()));
        return base;
    }
}

/*
 * Evaluates a binary tree of SQL select queries whose nodes are either AND/OR/IN operators or
 * query nodes, in one of two modes. eval returns a flat, de-duplicated collection of ids.
 * evalBatch returns those ids grouped by action object. In both modes, a query node with children
 * selects 2 or 3 columns, and its last column is joined to column 0 of its child's result. In
 * batch mode, the action-object column is tracked as the Matrix mark, where -1 means none. setSQL
 * must run on a query node before either evaluation, and setOperator must not be followed by
 * setSQL.
 */
package se.pelrabex.tpp2.generators.sql;

import io.zatarox.squiggle.Criteria;
import io.zatarox.squiggle.SelectQuery;
import io.zatarox.squiggle.Selectable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import se.pelrabex.tpp2.collections.Matrix;
import se.pelrabex.tpp2.generators.sql.performance.PerformanceRewrite;

/**
 * A binary expression tree over SQL queries. Inner nodes are either operators
 * (AND, OR, IN) or relation queries whose results are chained with the results
 * of their children.
 */
class SqlExpressionTree {

	/**
	 * AND intersects its children's results and OR unions them. IN evaluates only its left child
	 * and acts as the filter target of the query node above it.
	 */
	public enum Operator {
		AND, OR, IN
	};

	private SqlExpressionTree left;
	private SqlExpressionTree right;
	private Operator operator;
	private SelectQuery sql;

	/**
	 * Once setOperator sets this flag, setSQL throws and getSQL and getBatchSQL are not used for
	 * the node.
	 */
	private boolean isOperator = false;

	/**
	 * Column holding the action object in this node's query result, used as the Matrix mark. It
	 * stays -1 when setSQL finds no action-object criteria.
	 */
	private int actionObjectColumn = -1;

	public int getActionObjectColumn() {
		return actionObjectColumn;
	}

	public boolean isOperator() {
		return isOperator;
	}

	public void setOperator(Operator operator) {
		this.isOperator = true;
		this.operator = operator;
	}

	/**
	 * Sets the query and computes which selected column holds the action object.
	 * @param query the query of this node
	 */
	public void setSQL(SelectQuery query) {
		if (isOperator)
			throw new IllegalStateException("Already set as operator");
		this.isOperator = false;
		this.sql = query;
		// Compute first PreparedStatementJoin marked as ACTION_OBJECT_ID or
		// DocumentContainedInJoin
		String possibleAO = null;
		// Only the first matching criteria counts. A marked PreparedStatementJoin records its
		// "alias.column" text for the position test below. A DocumentContainedInJoin with an
		// action object fixes column 1 at once, matching getBatchSQL, which appends its selectable
		// after the query's own selection.
		for (Criteria c : sql.listCriteria()) {
			if (c instanceof PreparedStatementJoin) {
				PreparedStatementJoin psj = (PreparedStatementJoin) c;
				if (psj.getMarker() == SqlScriptResult.PreparedStatementMarkers.ACTION_OBJECT_ID) {
					String col = psj.getColumn();
					String tab = psj.getTable().getAlias();
					possibleAO = tab + "." + col;
					break;
				}
			} else if (c instanceof DocumentContainedInJoin) {
				if (((DocumentContainedInJoin) c).hasActionObject()) {
					actionObjectColumn = 1;
					return;
				}
			}
		}
		// With no marker found, actionObjectColumn keeps its previous value, which is -1 for a
		// fresh node.
		if (possibleAO == null)
			return;

		// Compute occurrence of PreparedStatementJoin versus SelectQuerySelection
		int indexOfPossibleAO = sql.toString().indexOf(possibleAO);
		// Positions come from text searches of the rendered query, each taking the first
		// occurrence. If the alias text is absent its index is -1, which is below any comma index,
		// so column 0 is chosen.
		int indexOfColumnSeparator = sql.toString().indexOf(",");
		int indexOfFROM = sql.toString().indexOf("FROM");

		// Column 0 is used when the action object alias appears before the first comma, or when
		// there is no comma before FROM or none at all (a single-column selection); otherwise
		// column 1. For "SELECT a.id, b.id FROM ...", an action object alias of "a.id" gives 0.
		if (indexOfColumnSeparator < 0 || indexOfPossibleAO < indexOfColumnSeparator || indexOfFROM <= indexOfColumnSeparator)
			actionObjectColumn = 0;
		else
			actionObjectColumn = 1;

	}

	public Operator getOperator() {
		if (isOperator)
			return operator;
		else
			return null;
	}

	/**
	 * Builds a DISTINCT copy of the query for batch mode and rewrites it on every call.
	 * ACTION_OBJECT_ID joins are dropped. Each DocumentContainedInJoin is replaced by its batch
	 * criteria, and its selectable is added as an extra selected column.
	 */
	private SelectQuery getBatchSQL() {
		SelectQuery ret = new SelectQuery();
		ret.setDistinct(true);
		Collection<Selectable> extraSelectables = new ArrayList<Selectable>();

		for (Criteria c : sql.listCriteria()) {
			if (c instanceof PreparedStatementJoin && ((PreparedStatementJoin) c).getMarker() == SqlScriptResult.PreparedStatementMarkers.ACTION_OBJECT_ID) {
				// Action object joins are left out of the batch query
				continue;
			} else if (c instanceof DocumentContainedInJoin) {
				ret.addCriteria(((DocumentContainedInJoin) c).asBatchCriteria());
				extraSelectables.add(((DocumentContainedInJoin) c).getSelectableModel());
				continue;
			}
			ret.addCriteria(c);
		}

		// The original selection is added first and the extra selectables after it, so the column
		// positions assumed by setSQL and the last-column join in combine hold.
		for (Selectable s : sql.listSelection())
			ret.addToSelection(s);
		for (Selectable s : extraSelectables)
			ret.addToSelection(s);
		return PerformanceRewrite.rewrite(ret);
	}

	/**
	 * Returns the rewritten SQL query of this node, or null for operator nodes.
	 */
	public SelectQuery getSQL() {
		// The stored query is rewritten on each call rather than once in setSQL.
		if (isOperator)
			return null;
		return PerformanceRewrite.rewrite(sql);
	}

	public void setLeft(SqlExpressionTree left) {
		this.left = left;
	}

	public SqlExpressionTree getLeft() {
		return left;
	}

	public void setRight(SqlExpressionTree right) {
		this.right = right;
	}

	public SqlExpressionTree getRight() {
		return right;
	}

	/**
	 * Operator nodes may also have no children, but both evaluators test isOperator before isLeaf.
	 */
	public boolean isLeaf() {
		return this.left == null && this.right == null;
	}

	/**
	 * An unmarked result becomes a single entry under the null key holding every column-0 value,
	 * which HashMap permits. A marked result groups column-0 values by the mark column. For
	 * example, rows (7,a),(8,a),(9,b) with mark 1 give {a:[7,8], b:[9]}. Checked exceptions are
	 * wrapped in RuntimeException.
	 */
	public <T> Map<T, Collection<T>> evalBatch(DatabaseReader<T> reader) {
		try {
			Matrix<T> evaluation = evalBatch(this, reader);
			Map<T, Collection<T>> toReturn = new HashMap<T, Collection<T>>();
			// Basic tree
			if (evaluation.getMark() == -1) {
				List<T> results = new ArrayList<T>();
				for (int i = 0; i < evaluation.rowSize(); i++) {
					results.add(evaluation.get(i, 0));
				}
				toReturn.put(null, results);
			} else {
				for (int i = 0; i < evaluation.rowSize(); i++) {
					T actionObject = evaluation.get(i, evaluation.getMark());
					toReturn.computeIfAbsent(actionObject, key -> new ArrayList<T>()).add(evaluation.get(i, 0));
				}
			}

			return toReturn;
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	public <T> Collection<T> eval(DatabaseReader<T> reader) {
		try {
			return eval(this, reader);
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}

	}

	/**
	 * Operators recurse into their children. A leaf reads its batch query directly. A query node
	 * with children reads 2 or 3 columns and then joins them to the left child's result, or, when
	 * the left child is IN, filters them by it and optionally joins the right child.
	 */
	private static <T> Matrix<T> evalBatch(SqlExpressionTree tree, DatabaseReader<T> reader) throws Exception {
		if (tree.isOperator) {
			if (tree.operator == Operator.AND) {
				Matrix<T> lh = evalBatch(tree.getLeft(), reader);
				Matrix<T> rh = evalBatch(tree.getRight(), reader);
				return conjunction(lh, rh);
			} else if (tree.operator == Operator.OR) {
				Matrix<T> lh = evalBatch(tree.getLeft(), reader);
				Matrix<T> rh = evalBatch(tree.getRight(), reader);
				return disjunction(lh, rh);
			} else if (tree.operator == Operator.IN) {
				return evalBatch(tree.getLeft(), reader);
			}
			throw new IllegalStateException("Bad node");
		}
		// Leaf SQL command
		if (tree.isLeaf()) {
			SelectQuery batchSQL = tree.getBatchSQL();

			Matrix<T> result;
			// A single selected column is read as width 1; any wider selection is read as width 2.
			if (batchSQL.listSelection().size() == 1)
				result = reader.readMulticolum(batchSQL, 1);
			else
				result = reader.readMulticolum(batchSQL, 2);
			// The mark may be -1, which later tells conjunction, disjunction, retain and combine
			// that no action object is present.
			result.mark(tree.getActionObjectColumn());
			return result;
		}

		// Match command on child
		SelectQuery query = tree.getBatchSQL();
		int columnSize = query.listSelection().size();

		// Only query nodes selecting 2 or 3 columns may have children; other widths throw.
		if (columnSize >= 2 && columnSize <= 3) {// Relation command
			Matrix<T> ids = reader.readMulticolum(query, columnSize);

			ids.mark(tree.getActionObjectColumn());

			SqlExpressionTree lh = tree.getLeft();

			// IN operation
			if (lh.isOperator && lh.getOperator() == Operator.IN) {
				// In target
				Matrix<T> inResult = evalBatch(lh, reader);

				Matrix<T> leftResult = retain(ids, inResult);

				// Eval chain
				SqlExpressionTree rh = tree.getRight();
				// The right child is consulted only after an IN filter; in the branch below it is
				// never evaluated.
				if (rh != null) {
					Matrix<T> rightResult = evalBatch(rh, reader);
					leftResult = combine(leftResult, rightResult);
				}

				return leftResult;

			} else {// Only chain operation
			Matrix<T> leftResult = evalBatch(lh, reader);
				return combine(ids, leftResult);
			}
		} else
			throw new IllegalStateException("Too many or too few columns in query.");
	}

	/**
	 * If either side is marked, rows become (id, action object or null) pairs, de-duplicated by
	 * list equality, with a's rows first, and the result is marked 1. Unmarked a [5] and marked b
	 * [(5,x)] therefore give both (5,null) and (5,x). Otherwise the result is the distinct
	 * non-null ids of a, then of b.
	 */
	static <T> Matrix<T> disjunction(Matrix<T> a, Matrix<T> b) {
		Matrix<T> result;
		// Basic tree
		int mark1 = a.getMark();
		int mark2 = b.getMark();
		boolean checkMarks = !(mark1 == -1 && mark2 == -1);
		if (checkMarks) {
			result = new Matrix<T>(2);
			List<List<T>> merged = new ArrayList<List<T>>();
			for (int i = 0; i < a.rowSize(); i++) {
				List<T> row = new ArrayList<T>();
				row.add(a.get(i, 0));
				row.add(mark1 == -1 ? null : a.get(i, mark1));
				if (!merged.contains(row))
					merged.add(row);
			}
			for (int j = 0; j < b.rowSize(); j++) {
				List<T> row = new ArrayList<T>();
				row.add(b.get(j, 0));
				row.add(mark2 == -1 ? null : b.get(j, mark2));
				if (!merged.contains(row))
					merged.add(row);
			}
			for (List<T> value : merged)
				result.add(value);
			result.mark(1);
		} else {
			result = new Matrix<T>(1);
			List<T> merged = new ArrayList<T>();
			for (int i = 0; i < a.rowSize(); i++) {
				T value = a.get(i, 0);
				if (!merged.contains(value) && value != null)
					merged.add(value);
			}
			for (int j = 0; j < b.rowSize(); j++) {
				T value = b.get(j, 0);
				if (!merged.contains(value) && value != null)
					merged.add(value);
			}
			for (T value : merged)
				result.add(value);
			result.mark(-1);
		}

		return result;
	}

	/**
	 * Rows match on column 0. When both sides are marked, a pair is kept if the action objects are
	 * equal or either is null (null is stored), and the first kept pair ends the scan for that a
	 * row. For example, a (5,x) against b (5,null),(5,x) yields only (5,null). When only a is
	 * marked, its first match is kept. When only b is marked there is no break, so each matching b
	 * row adds a row.
	 */
	static <T> Matrix<T> conjunction(Matrix<T> a, Matrix<T> b) {
		Matrix<T> result;
		// Checking key on position 0
		int mark1 = a.getMark();
		int mark2 = b.getMark();
		boolean checkMarks = !(mark1 == -1 && mark2 == -1);
		if (checkMarks) {
			result = new Matrix<T>(2);
			for (int i = 0; i < a.rowSize(); i++) {
				T value = a.get(i, 0);
				for (int j = 0; j < b.rowSize(); j++) {
					T value2 = b.get(j, 0);
					if (value.equals(value2)) {
						List<T> row = new ArrayList<T>();
						row.add(value);
						if (mark1 != -1 && mark2 != -1) {
							T ao1 = a.get(i, mark1);
							T ao2 = b.get(j, mark2);
							if (ao1 == null || ao2 == null) {
								row.add(null);
								result.add(row);
								break;
							} else if (ao1.equals(ao2)) {
								row.add(ao1);
								result.add(row);
								break;
							}
						} else if (mark1 != -1) {
							row.add(a.get(i, mark1));
							result.add(row);
							break;
						} else if (mark2 != -1) {
							row.add(b.get(j, mark2));
							result.add(row);
						}
					}
				}
			}
			result.mark(1);

		} else {
			// Unmarked case: each a value found anywhere in b is kept once per a row, so
			// duplicates in a survive.
			result = new Matrix<T>(1);
			for (int i = 0; i < a.rowSize(); i++) {
				T value = a.get(i, 0);
				for (int j = 0; j < b.rowSize(); j++) {
					T value2 = b.get(j, 0);
					if (value.equals(value2)) {
						result.add(value);
						break;
					}
				}
			}
			result.mark(-1);
		}
		return result;
	}

	/**
	 * Filters rows of a by matching its last column against column 0 of in. A null action object
	 * in the IN target matches any row; when both sides are marked, action objects must be equal.
	 * When only the IN target is marked, a row is kept once for each action object it matched,
	 * with that action object inserted before the last column, and the result is marked there.
	 */
	private static <T> Matrix<T> retain(Matrix<T> a, Matrix<T> in) {
		int mark1 = a.getMark();
		int mark2 = in.getMark();
		// The action objects are compared only when both sides are marked.
		boolean checkMarks = !(mark1 == -1 || mark2 == -1);
		// When only the IN target is marked, its action object is inserted before a's last column.
		// For example, a row (p,q) matching in row (q,x) becomes (p,x,q), and the result is marked
		// 1.
		int aoColumn = mark1 == -1 && mark2 != -1 ? a.columnSize() - 1 : -1;
		Matrix<T> result = new Matrix<T>(a.columnSize() + (aoColumn == -1 ? 0 : 1));
		List<List<T>> kept = new ArrayList<List<T>>();

		for (int i = 0; i < a.rowSize(); i++) {
			T value = a.get(i, a.columnSize() - 1);
			for (int j = 0; j < in.rowSize(); j++) {
				T value2 = in.get(j, 0);
				if (value.equals(value2)) {
					boolean retain = false;
					// A null action object in the IN target retains the row regardless of a's
					// action object.
					if (mark2 != -1 && (in.get(j, mark2) == null))
						retain = true;
					else if (checkMarks) {
						if (a.get(i, mark1).equals(in.get(j, mark2)))
							retain = true;
						else
							retain = false;
					} else
						retain = true;
					// In the insertion case the scan continues over every in row, so a row is kept
					// once per distinct action object. Otherwise the first retained match ends the
					// scan.
					if (retain && aoColumn != -1) {
						List<T> row = a.getRow(i);
						row.add(aoColumn, in.get(j, mark2));
						if (!kept.contains(row)) {
							kept.add(row);
							result.add(row);
						}
					} else if (retain) {
						result.add(a.getRow(i));
						break;
					}

				}
			}
		}
		// Otherwise the result keeps a's column layout, so a's mark still applies.
		result.mark(aoColumn == -1 ? a.getMark() : aoColumn);
		return result;
	}

	/**
	 * Joins m1's last column to m2's column 0. The result has m1.columnSize()+m2.columnSize()-1
	 * columns: the m1 row followed by the m2 row without its key. When both are marked, the action
	 * objects must also be equal.
	 */
	private static <T> Matrix<T> combine(Matrix<T> m1, Matrix<T> m2) {
		Matrix<T> result = new Matrix<T>(m1.columnSize() + m2.columnSize() - 1);
		int m1Col = m1.columnSize() - 1;

		int mark1 = m1.getMark();
		int mark2 = m2.getMark();
		boolean checkMarks = !(mark1 == -1 || mark2 == -1);

		for (int i = 0; i < m1.rowSize(); i++) {

			T t = m1.get(i, m1Col);
			for (int j = 0; j < m2.rowSize(); j++) {
				T t2 = m2.get(j, 0);

				if (t.equals(t2)) {

					// Match actionobject
					if (!(checkMarks && !m1.get(i, mark1).equals(m2.get(j, mark2))))
					{
						List<T> newRow = new ArrayList<T>();
						newRow.addAll(m1.getRow(i));
						List<T> rest = m2.getRow(j);
						rest.remove(0);// Dont include key
						newRow.addAll(rest);
						result.add(newRow);
					}
				}
			}
		}
		// m1's mark keeps its position. m2's mark shifts by m1's width minus the dropped key. For
		// example, an unmarked 2-column m1 and an m2 marked 1 give mark 2.
		if (mark1 != -1)
			result.mark(mark1);
		else if (mark2 != -1)
			result.mark(m1.columnSize() + mark2 - 1);
		else
			result.mark(-1);
		return result;
	}

	/*-----------------Single value evaluation----------*/

	private static <T> Collection<T> eval(SqlExpressionTree tree, DatabaseReader<T> reader) throws Exception {

		// Operation
		if (tree.isOperator) {
			// Single-value mode mirrors the batch recursion on plain collections and uses getSQL,
			// so ACTION_OBJECT_ID joins stay in the queries.
			if (tree.operator == Operator.AND) {
				Collection<T> lh = eval(tree.getLeft(), reader);
				Collection<T> rh = eval(tree.getRight(), reader);
				return conjunction(lh, rh);
			} else if (tree.operator == Operator.OR) {
				Collection<T> lh = eval(tree.getLeft(), reader);
				Collection<T> rh = eval(tree.getRight(), reader);
				return disjunction(lh, rh);
			} else if (tree.operator == Operator.IN) {
				return eval(tree.getLeft(), reader);
			}
			throw new IllegalStateException("Bad node");
		}

		// Leaf SQL command
		if (tree.isLeaf())
			return reader.read(tree.getSQL());

		// Match command on child
		SqlExpressionTree lh = tree.getLeft();

		SelectQuery query = tree.getSQL();
		int columnSize = query.listSelection().size();
		if (columnSize >= 2 && columnSize <= 3) {// Relation command
			Matrix<T> ids = reader.readMulticolum(query, columnSize);
			// The mark is set here, but combine with a Collection ignores marks.
			ids.mark(tree.getActionObjectColumn());

			// IN operation
			if (lh.isOperator && lh.getOperator() == Operator.IN) {
				Collection<T> inResult = eval(lh, reader);
				// The IN result filters rows by their last column. The right child, if present,
				// filters the same last column again, and the ids in column 0 are returned
				// de-duplicated in first-seen order.
				Matrix<T> leftResult = combine(ids, inResult);

				// Eval chain
				lh = tree.getRight();
				if (lh != null) {
					Collection<T> rightResult = eval(lh, reader);
					leftResult = combine(leftResult, rightResult);
				}

				List<T> finalResult = new ArrayList<T>();
				for (int i = 0; i < leftResult.rowSize(); i++)
					finalResult.add(leftResult.get(i, 0));
				return new LinkedHashSet<T>(finalResult);

			} else {// Only chain operation
				Collection<T> leftResult = eval(lh, reader);

				Matrix<T> chainResult = combine(ids, leftResult);
				List<T> finalResult = new ArrayList<T>();
				for (int i = 0; i < chainResult.rowSize(); i++)
					finalResult.add(chainResult.get(i, 0));
				return new LinkedHashSet<T>(finalResult);
			}
		} else
			throw new IllegalStateException("Too many or too few columns in query.");
	}

	/**
	 * op2's elements come first, then op1's, with duplicates dropped and insertion order kept.
	 */
	static <T> Collection<T> disjunction(Collection<T> op1, Collection<T> op2) {
		Collection<T> result = new LinkedHashSet<T>();
		result.addAll(op2);
		result.addAll(op1);
		return result;
	}

	/**
	 * Keeps op1's order and duplicates; the cost of contains depends on op2's collection type.
	 */
	static <T> Collection<T> conjunction(Collection<T> op1, Collection<T> op2) {
		Collection<T> result = new ArrayList<T>();
		for (T t : op1) {
			if (op2.contains(t))
				result.add(t);
		}
		return result;
	}

	/**
	 * Keeps each starts row whose last column is contained in ends, with the width unchanged and
	 * no mark set on the result.
	 */
	private static <T> Matrix<T> combine(Matrix<T> starts, Collection<T> ends) {
		Matrix<T> result = new Matrix<T>(starts.columnSize());
		for (int i = 0; i < starts.rowSize(); i++) {
			List<T> row = starts.getRow(i);
			if (ends.contains(row.get(starts.columnSize() - 1)))
				result.add(row);
		}
		return result;
	}

}

/*
 * Translates a parsed filter into a tree of SQL SELECT queries built with the squiggle library,
 * one query per link of each sequence chain. The interpreter drives the generate overloads as a
 * visitor over a shared results stack. Each sequence pushes its tree, AND and OR pop two trees and
 * push a combined node, and IN pops one tree and parks it in inMap until the owning sequence is
 * generated. WITH and IN expressions therefore must be visited before the sequence they constrain,
 * because they are kept in fields or maps and read while that sequence is built.
 * Prepared-statement parameters the queries need are recorded as markers in the SqlScriptResult.
 */
package se.pelrabex.tpp2.generators.sql;

import io.zatarox.squiggle.Criteria;
import io.zatarox.squiggle.SelectQuery;
import io.zatarox.squiggle.Table;
import io.zatarox.squiggle.criteria.MatchCriteria;
import io.zatarox.squiggle.criteria.OR;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import se.pelrabex.tpp2.generators.sql.SqlExpressionTree.Operator;
import se.pelrabex.tpp2.interpreter.generation.AndSequenceExpression;
import se.pelrabex.tpp2.interpreter.generation.DataType;
import se.pelrabex.tpp2.interpreter.generation.FilterDeclaration;
import se.pelrabex.tpp2.interpreter.generation.FilterExpression;
import se.pelrabex.tpp2.interpreter.generation.Generator;
import se.pelrabex.tpp2.interpreter.generation.InExpression;
import se.pelrabex.tpp2.interpreter.generation.OrSequenceExpression;
import se.pelrabex.tpp2.interpreter.generation.RelationType;
import se.pelrabex.tpp2.interpreter.generation.SequenceExpression;
import se.pelrabex.tpp2.interpreter.generation.SequenceExpression.ChainNode;
import se.pelrabex.tpp2.interpreter.generation.WithExpression;

/**
 * Generates the SQL statements for the filter.
 *
 */
public class FilterGenerator implements Generator<SqlExpressionTree> {

	/**
	 * Utility to store the statements that needs to be updated in the template.
	 * 
	 */
	private final SqlScriptResult result;

	/**
	 * WITH clause with no chain node that belongs to neither model nor document. It is applied to
	 * the start symbol table of the next non-document sequence and cleared afterwards.
	 */
	private WithExpression startSymbolWithExpression = null;

	/**
	 * WITH clause on the selected model, applied to the first query's first table and cleared
	 * after each non-document sequence.
	 */
	private WithExpression modelWithExpression = null;

	/**
	 * WITH clause on documents; unlike the other two it is not cleared, so every later document
	 * query receives it.
	 */
	private WithExpression docWithExpression = null;

	/**
	 * IN subtrees keyed by the chain link they are contained in; a sequence containing that link
	 * attaches the subtree under the link's tree node.
	 */
	private final Map<ChainNode, SqlExpressionTree> inMap = new HashMap<ChainNode, SqlExpressionTree>();

	/**
	 * WITH clauses keyed by chain link, turned into a criterion on that link's symbol table.
	 */
	private final Map<ChainNode, WithExpression> withMap = new HashMap<ChainNode, WithExpression>();

	/**
	 * Tree of the most recently generated sequence, returned by getResult.
	 */
	private SqlExpressionTree latestTree;

	private String name;

	public FilterGenerator(SqlScriptResult result) {
		super();
		this.result = result;
	}

	public String getName() {
		return name;
	}
	
	/**
	 * Builds a DISTINCT select of external_doc ids aliased "ed" + id + "0", so sequence 3 gives
	 * "ed30". Without a container the rows are limited by repository; with one, by the container
	 * join and the snapshot.
	 */
	private void generateDocumentQuery(Stack results, SequenceExpression exp) {
		long id = exp.getId();
		String mainTableAlias = "ed"+id+"0";
		Table mainTable = new Table("external_doc", mainTableAlias);
		SelectQuery sql = new SelectQuery();
		sql.setDistinct(true);
		sql.addColumn(mainTable, "id");

		if (!exp.hasDocumentContainedInExpression()) {
			sql.addCriteria(new PreparedStatementJoin(mainTable, "fk_repository",
							SqlScriptResult.PreparedStatementMarkers.REPOSITORY_ID));

			result.addNeededMarker(SqlScriptResult.PreparedStatementMarkers.REPOSITORY_ID);
		}

		if(docWithExpression != null) {
			WithJoinDocument withJoin = new WithJoinDocument(mainTable, docWithExpression);
			sql.addCriteria(withJoin);
		}
		
		if(exp.hasDocumentContainedInExpression()) {
			
			if(exp.getDocumentContainedIn().equals("actionobject")) {
				result.addNeededMarker(SqlScriptResult.PreparedStatementMarkers.ACTION_OBJECT_ID);
			}
			
			DocumentContainedInJoin docJoin = new DocumentContainedInJoin(exp.getDocumentContainedIn(), mainTableAlias);
			sql.addCriteria(docJoin);
			
			// substring(1) drops the leading letter, so "ed30" yields snapshot alias "smd30".
			Table snapshotModel = new Table("snapshot_model", "sm"+mainTable.getAlias().substring(1));
			sql.addJoin(snapshotModel, "fk_model",
					new Table("model", docJoin.getModelAlias()), "model_id");
			
			sql.addCriteria(new PreparedStatementJoin(snapshotModel, "fk_snapshot",
					SqlScriptResult.PreparedStatementMarkers.SNAPSHOT_ID));
			
			result.addNeededMarker(SqlScriptResult.PreparedStatementMarkers.SNAPSHOT_ID);
		}

		SqlExpressionTree root = new SqlExpressionTree();
		root.setSQL(sql);
		latestTree = root;
		results.push(root);
	}

	/**
	 * Tables for one chain link: its edge, its target symbol and the link it was built from.
	 */
	private class ChainNodeTable {

		String sequenceId;
		Table sTable;
		Table eTable;
		ChainNode chainNode;

		public ChainNodeTable(String seqId) {
			super();
			this.sequenceId = seqId;
		}
	}

	/**
	 * TO joins the edge from the first vertex to the second, FROM the reverse, and BILATERAL
	 * accepts either direction.
	 */
	private enum EdgeDirection {
		FROM, TO, BILATERAL;
	};

	/**
	 * Callback for walkTree; callNumber is the depth of the visited position, starting at the
	 * value passed to walkTree.
	 */
	public interface Visitor {
		public void visit(SqlExpressionTree tree, int callNumber);
	}

	/**
	 * Joins the edge table to the two vertex tables according to the edge direction.
	 * Snapshot joins are not added here.
	 */
	private void addEdgeJoinBetween(Table edge, Table vertex1, EdgeDirection dir, Table vertex2, SelectQuery sql) {
		// Both vertices and the edge are tied to the same fk_model, so a link never spans two
		// models.
		if (dir == EdgeDirection.TO) {
			sql.addJoin(vertex1, "fk_model", edge, "fk_model");
			sql.addJoin(vertex1, "fk_model", vertex2, "fk_model");
			sql.addJoin(vertex2, "id", edge, "to_vertex");
			sql.addJoin(vertex1, "id", edge, "from_vertex");
		} else if (dir == EdgeDirection.FROM) {
			sql.addJoin(vertex1, "fk_model", edge, "fk_model");
			sql.addJoin(vertex1, "fk_model", vertex2, "fk_model");
			sql.addJoin(vertex2, "id", edge, "from_vertex");
			sql.addJoin(vertex1, "id", edge, "to_vertex");
		} else {
			sql.addCriteria(new BidirectionalEdgeJoin(edge, vertex1, vertex2));
		}
	}

	/**
	 * DOCUMENT, ANY and ANY_MODEL add no criterion. Model types compare model_type, PROCEDURE
	 * accepts a PROCESS or ACTIVITY discriminator, and ACTION_OBJECT matches the concrete
	 * actionObject type and also pins the row id to the action object parameter. actionObject must
	 * be non-null in that branch, since toString is called on it.
	 */
	private void addSymbolTypeCriteria(SelectQuery sql, Table table, DataType type, DataType actionObject) {
		if (type == DataType.DOCUMENT || type == DataType.ANY) {
		} else if (type == DataType.ANY_MODEL) {
		} else if (type.isModel()) {
			sql.addCriteria(new MatchCriteria(table, "model_type", "=", type.toString()));
		} else if (type == DataType.PROCEDURE) {
			MatchCriteria process = new MatchCriteria(table, "discriminator", "=", "PROCESS");
			MatchCriteria activity = new MatchCriteria(table, "discriminator", "=", "ACTIVITY");
			Criteria procedureCriteria = new OR(process, activity);
			sql.addCriteria(procedureCriteria);
		} else if (type == DataType.ACTION_OBJECT) {
			if (actionObject == DataType.PROCEDURE) {
				MatchCriteria process = new MatchCriteria(table, "discriminator", "=", "PROCESS");
				MatchCriteria activity = new MatchCriteria(table, "discriminator", "=", "ACTIVITY");
				Criteria procedureCriteria = new OR(process, activity);
				sql.addCriteria(procedureCriteria);
			} else {
				sql.addCriteria(new MatchCriteria(table, "discriminator", "=", actionObject.toString()));
			}
			sql.addCriteria(new PreparedStatementJoin(table, "id",
					SqlScriptResult.PreparedStatementMarkers.ACTION_OBJECT_ID));

			result.addNeededMarker(SqlScriptResult.PreparedStatementMarkers.ACTION_OBJECT_ID);
		} else {
			sql.addCriteria(new MatchCriteria(table, "discriminator", "=", type.toString()));
		}
	}

	/**
	 * Document selections are delegated. Otherwise the first query selects the start model or
	 * symbol, and each chain link adds an edge, a vertex pair and a target symbol. Link 0 is
	 * joined into the first query itself, and each later link gets its own query in a child node
	 * under the previous link's node.
	 */
	@Override
	public void generate(Stack results, SequenceExpression exp) {
		
		if(exp.isDocumentSelection()) {
			generateDocumentQuery(results, exp);
			return;
		}

		long id = exp.getId();
		SqlExpressionTree root = new SqlExpressionTree();
		List<ChainNodeTable> chainNodeTables = new ArrayList<ChainNodeTable>();
		// Starts at 1 because position 0 is the alias of the start table; sequence 5's second link
		// gets "e52" and "s52".
		int i = 1;
		for (ChainNode chainNode : exp.getChain()) {
			ChainNodeTable chainNodeTable = new ChainNodeTable(exp.getName());
			chainNodeTable.eTable = new Table("edge", "e" + id + i);
			chainNodeTable.sTable = new Table("symbol", "s" + id + i);
			chainNodeTable.chainNode = chainNode;
			chainNodeTables.add(chainNodeTable);
			i++;
		}

		SelectQuery first = new SelectQuery();
		first.setDistinct(true);

		Table firstTable;
		if (exp.isModelSelection()) {
			firstTable = new Table("model", "m" + id + "0");
			first.addColumn(firstTable, "model_id");
		} else {
			firstTable = new Table("symbol", "s" + id + "0");
			first.addColumn(firstTable, "id");
		}

		// With no chain, the snapshot restriction is added here; otherwise the loop adds snapshot
		// joins for each link.
		if (chainNodeTables.isEmpty()) {
			// For a model selection "m50" gives "sm50"; for a symbol selection it is replaced
			// below by "ss50".
			Table snapshotModel = new Table("snapshot_model", "sm" + firstTable.getAlias().substring(1));
			if (exp.isModelSelection()) {
				first.addJoin(snapshotModel, "fk_model", firstTable, "model_id");

				// When a start symbol of a different type than the selection is named and no
				// action object is involved, vertex "vr" + id ties that symbol to the selected
				// model.
				if (exp.getStartSymbol() != null && exp.getStartSymbol() != exp.getType()
						&& !exp.isModelContainingActionObject()) {
					Table vertexTable = new Table("vertex", "vr" + id);
					first.addJoin(firstTable, "model_id",
							vertexTable, "fk_model");
					first.addJoin(new Table("symbol", "s" + id + "0"), "id",
							vertexTable, "fk_symbol");
				}
			} else {
				snapshotModel = new Table("snapshot_symbol", "ss" + firstTable.getAlias().substring(1));
				first.addJoin(firstTable, "id", snapshotModel, "fk_symbol");
			}

			first.addCriteria(new PreparedStatementJoin(snapshotModel, "fk_snapshot",
					SqlScriptResult.PreparedStatementMarkers.SNAPSHOT_ID));

			result.addNeededMarker(SqlScriptResult.PreparedStatementMarkers.SNAPSHOT_ID);
		}

		addSymbolTypeCriteria(first, firstTable, exp.getType(), exp.getActionObject());

		Table symbolTable;
		// For a model selection the start symbol is a separate table using the same alias a symbol
		// selection would, so the type filter on it is added separately.
		if (exp.isModelSelection()) {
			symbolTable = new Table("symbol", "s" + id + "0");
			DataType start = exp.getStartSymbol();
			if (start != null) {
				addSymbolTypeCriteria(first, symbolTable, start, exp.getActionObject());
			}
		} else {
			symbolTable = firstTable;
		}

		// Built unconditionally but joined only when the model must contain the action object,
		// here and for the first link below.
		Table vertexContainedUsingActionObject = new Table("vertex", "vContained"+symbolTable.getAlias().substring(1));
		if (exp.isModelContainingActionObject()) {
			first.addJoin(firstTable, "model_id", vertexContainedUsingActionObject, "fk_model");
			first.addJoin(symbolTable, "id", vertexContainedUsingActionObject, "fk_symbol");

			first.addColumn(symbolTable, "id");

			first.addCriteria(new PreparedStatementJoin(symbolTable, "id", SqlScriptResult.PreparedStatementMarkers.ACTION_OBJECT_ID));

			result.addNeededMarker(SqlScriptResult.PreparedStatementMarkers.ACTION_OBJECT_ID);
		}

		Table previousSymbol = symbolTable;
		// Reset so the loop counts links from 0.
		i = 0;

		root.setSQL(first);
		SqlExpressionTree currentRoot = root;
		List<SelectQuery> queries = new ArrayList<SelectQuery>();
		queries.add(first);
		// Each link takes the last query in queries: link 0 gets first, and each later link gets
		// the query the previous link created.
		for (ChainNodeTable node : chainNodeTables) {
			SqlExpressionTree child;
			if (i == 0) {
				child = root;
			} else {
				child = new SqlExpressionTree();
				append(currentRoot, child);
			}
			SelectQuery sql = queries.get(queries.size() - 1);
			Table currentSymbol = node.sTable;
			// Aliases come from the symbol aliases, e.g. "s51" gives "vl51" and "s52" gives
			// "vr52"; for link 0 the previous symbol is the start table.
			Table prevVertex = new Table("vertex", "vl" + previousSymbol.getAlias().substring(1));
			Table curVertex = new Table("vertex", "vr" + currentSymbol.getAlias().substring(1));

			// Later queries also select the previous symbol id, so their rows pair the parent
			// link's symbol with the current one.
			if (i != 0) {
				sql.addColumn(previousSymbol, "id");
			}

			sql.addColumn(currentSymbol, "id");
			if (node.chainNode.getRelation() == RelationType.INTERRELATES_WITH) {
				addEdgeJoinBetween(node.eTable, prevVertex, EdgeDirection.BILATERAL, curVertex, sql);
			} else if (node.chainNode.isDirection()) {
				addEdgeJoinBetween(node.eTable, prevVertex, EdgeDirection.TO, curVertex, sql);
			} else {
				addEdgeJoinBetween(node.eTable, prevVertex, EdgeDirection.FROM, curVertex, sql);
			}

			// For the first link under an action object, the previous vertex is matched to the
			// containment vertex by symbol instead of by symbol id.
			if (exp.isModelContainingActionObject() && i == 0) {
				sql.addJoin(prevVertex, "fk_symbol", vertexContainedUsingActionObject, "fk_symbol");
			} else {
				sql.addJoin(previousSymbol, "id", prevVertex, "fk_symbol");
			}
			sql.addJoin(currentSymbol, "id", curVertex, "fk_symbol");

			// One snapshot_model alias per link, e.g. "sm52", bound to the current vertex's model
			// below.
			Table snapshotModel = new Table("snapshot_model", "sm" + currentSymbol.getAlias().substring(1));
			// For a model selection, the first link ties the selected model to the snapshot and,
			// without an action object, the start symbol to the model through its own vertex.
			// These fixed aliases appear only once, because this runs only when i is 0.
			if (i == 0 && exp.isModelSelection()) {
				Table vertexInModel = new Table("vertex", "vInModel");
				Table snapshot = new Table("snapshot_model", "smForModel");
				sql.addJoin(snapshot, "fk_model", firstTable, "model_id");
				if (!exp.isModelContainingActionObject()) {
					sql.addJoin(previousSymbol, "id", vertexInModel, "fk_symbol");
					sql.addJoin(firstTable, "model_id", vertexInModel, "fk_model");
				}
				sql.addCriteria(new PreparedStatementJoin(snapshot, "fk_snapshot",
						SqlScriptResult.PreparedStatementMarkers.SNAPSHOT_ID));
			}

			sql.addJoin(snapshotModel, "fk_model", curVertex, "fk_model");

			sql.addCriteria(new PreparedStatementJoin(snapshotModel, "fk_snapshot",
					SqlScriptResult.PreparedStatementMarkers.SNAPSHOT_ID));

			result.addNeededMarker(SqlScriptResult.PreparedStatementMarkers.SNAPSHOT_ID);

			addSymbolTypeCriteria(sql, currentSymbol, node.chainNode.getSymbol(), exp.getActionObject());

			sql.addCriteria(new MatchCriteria(node.eTable, "edge_type", "=", node.chainNode.getRelation().toString()));

			// Attaching the IN subtree can throw if this node already has two children, for
			// instance link 0's root holding a later link and an IN node.
			if (inMap.get(node.chainNode) != null) {
				SqlExpressionTree inNode = inMap.get(node.chainNode);
				append(child, inNode);
			}

			if (withMap.get(node.chainNode) != null) {
				WithExpression with = withMap.get(node.chainNode);
				WithJoin withJoin = new WithJoin(node.sTable, with);
				sql.addCriteria(withJoin);
			}

			previousSymbol = node.sTable;
			SelectQuery newQuery = new SelectQuery();
			newQuery.setDistinct(true);

			// The next link's query selects this link's symbol as its previous symbol, so the type
			// filter is repeated there on the same alias.
			addSymbolTypeCriteria(newQuery, currentSymbol, node.chainNode.getSymbol(), exp.getActionObject());

			queries.add(newQuery);
			child.setSQL(sql);
			currentRoot = child;
			i++;
		}

		// Start symbol and model WITH clauses are added to the first query only after all links
		// are joined.
		if (startSymbolWithExpression != null) {
			WithJoin withJoin = new WithJoin(symbolTable, startSymbolWithExpression);
			first.addCriteria(withJoin);
		}

		if (modelWithExpression != null) {
			WithJoin withJoin = new WithJoin(firstTable, modelWithExpression);
			first.addCriteria(withJoin);
		}

		// Used up: the next sequence of this filter has only its own WITH clauses.
		startSymbolWithExpression = modelWithExpression = null;
		// Pushed for later AND, OR or IN handlers to pop.
		results.push(root);
		latestTree = root;
	}

	/**
	 * Fills left first, then right; a third child raises IllegalStateException.
	 */
	private void append(SqlExpressionTree root, SqlExpressionTree child) {
		if (root.getLeft() == null) {
			root.setLeft(child);
		} else if (root.getRight() == null) {
			root.setRight(child);
		} else {
			throw new IllegalStateException("Cannot add more than 2 child nodes to binary trees.");
		}
	}

	@Override
	public void generate(Stack results, InExpression exp) {
		// With nothing on the stack the IN expression is dropped.
		if (results.isEmpty()) {
			return;
		}
		// The popped tree leaves the stack and returns only as a child of the link it names.
		ChainNode n = exp.containedIn();
		SqlExpressionTree tree = (SqlExpressionTree) results.pop();
		SqlExpressionTree newNode = new SqlExpressionTree();
		newNode.setOperator(Operator.IN);
		newNode.setLeft(tree);
		inMap.put(n, newNode);
	}

	@Override
	public void generate(Stack results, OrSequenceExpression exp) {
		// The most recently pushed tree becomes the left child; pushing A then B yields left B,
		// right A. Fewer than two entries makes Stack.pop throw EmptyStackException.
		SqlExpressionTree leftTree = (SqlExpressionTree) results.pop();
		SqlExpressionTree rightTree = (SqlExpressionTree) results.pop();
		SqlExpressionTree newNode = new SqlExpressionTree();
		newNode.setOperator(Operator.OR);
		newNode.setLeft(leftTree);
		newNode.setRight(rightTree);
		results.push(newNode);
	}

	@Override
	public void generate(Stack results, AndSequenceExpression exp) {
		// Same pop order and stack requirement as OR.
		SqlExpressionTree leftTree = (SqlExpressionTree) results.pop();
		SqlExpressionTree rightTree = (SqlExpressionTree) results.pop();
		SqlExpressionTree newNode = new SqlExpressionTree();
		newNode.setOperator(Operator.AND);
		newNode.setLeft(leftTree);
		newNode.setRight(rightTree);
		results.push(newNode);

	}

	/**
	 * The filter expression itself adds nothing to the stack.
	 */
	@Override
	public void generate(Stack results, FilterExpression exp) {

	}

	@SuppressWarnings("unchecked")
	@Override
	public void generate(Stack<Object> results, WithExpression with) {
		// Clauses with a chain node go to withMap; the rest replace the single model, document or
		// start symbol clause.
		ChainNode n = with.containedIn();
		if (n != null) {
			withMap.put(n, with);
		} else {
			if (with.belongsToModel()) {
				modelWithExpression = with;
			} else if (with.belongsToDocument()) {
				docWithExpression = with;
			} else
				startSymbolWithExpression = with;
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void generate(Stack results, FilterDeclaration decl) {
		name = decl.getName();
	}

	/**
	 * Returns the last sequence tree, not the stack top; null if no sequence was generated.
	 */
	@Override
	public SqlExpressionTree getResult() {
		return latestTree;
	}

	/**
	 * Pre-order, depth-first walk, left before right. Missing children are reported as null
	 * visits, so the visitor sees where each branch ends, at one level deeper than its parent.
	 */
	public static void walkTree(SqlExpressionTree root, int callNumber, Visitor onVisit) {
		if (root != null) {
			onVisit.visit(root, callNumber);
			walkTree(root.getLeft(), callNumber + 1, onVisit);
			walkTree(root.getRight(), callNumber + 1, onVisit);
		} else {
			onVisit.visit(null, callNumber);
		}
	}

}

package se.pelrabex.tpp2.generators.sql;

import io.zatarox.squiggle.Criteria;
import io.zatarox.squiggle.SelectQuery;

import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.Stack;

/**
 * The result of an sql generation. Used to prepare sql queries for batch evaluation (i.e. evaluating all models for all symbols)
 * or for evaluating a specific pair of model id and symbol id.
 */
public class SqlScriptResult {

    /**
     * A marker that must be replaced before the statement is executed. The values correspond to marker strings that are used in the JDBC API
     */
    public enum PreparedStatementMarkers {
        /**
         * SNAPSHOT_ID uses a positional "?" marker, while the other two are named markers.
         */
        REPOSITORY_ID (":repository_id"), SNAPSHOT_ID ("?"), ACTION_OBJECT_ID (":actionobject_id");

        private String marker;

        private PreparedStatementMarkers (String marker) {
            this.marker = marker;
        }

        public String getMarker () {
            return marker;
        }

        @Override
        public String toString () {
            return marker;
        }
    }

    public enum ResultType {
        SYMBOL, MODEL, DOCUMENT;
    }

    private ResultType type;
    private boolean isPrepared;

    private Set<PreparedStatementMarkers> neededMarkers = EnumSet.noneOf(PreparedStatementMarkers.class);
    /**
     * A stack that contains the optimized order of execution.
     */
    private Stack<String> executionStack;
    /**
     * Map from symbol or model criterion to syntax tree for query to find symbols/models
     */
    private Map<String, SqlExpressionTree> treeMap = new LinkedHashMap<String, SqlExpressionTree>();

    public SqlScriptResult () {
        isPrepared = false;
    }

    public ResultType getResultType () {
        return type;
    }

    public Set<PreparedStatementMarkers> getNeededMarkers () {
        return neededMarkers;
    }

    /**
     * Must be called before {@link #evaluateAsBatch(DatabaseReader)}!
     *
     * @param repositoryId id of the repository being evaluated
     * @param snapshotId   id of the snapshot being evaluated
     */
    public void prepareForBatch (String repositoryId, String snapshotId) {
        // Batch preparation supplies only the snapshot and repository markers; ACTION_OBJECT_ID is
        // absent, so DocumentContainedInJoin criteria get a null model id here. Unlike prepare,
        // this does not check neededMarkers.
        Map<PreparedStatementMarkers, String> markers = new EnumMap<PreparedStatementMarkers, String>(
                PreparedStatementMarkers.class);
        markers.put(PreparedStatementMarkers.SNAPSHOT_ID, snapshotId);
        markers.put(PreparedStatementMarkers.REPOSITORY_ID, repositoryId);

        for (SqlExpressionTree tree : treeMap.values()) {
            prepare(tree, markers);
        }

        isPrepared = true;
    }

    /**
     * Takes replacement values for all <i>markers</i>. Must be called before one of the evaluate methods!
     *
     * @param markerMap replacement values keyed on their markers
     */
    public void prepare (Map<SqlScriptResult.PreparedStatementMarkers, String> markerMap) {
        // The supplied map may hold extra markers but must cover every marker registered through
        // addNeededMarker.
        if (!markerMap.keySet().containsAll(neededMarkers)) {
            throw new IllegalArgumentException("The supplied marker map is not sufficient, missing markers");
        }
        for (SqlExpressionTree tree : treeMap.values()) {
            prepare(tree, markerMap);
        }

        isPrepared = true;
    }

    private void prepare (SqlExpressionTree tree, Map<SqlScriptResult.PreparedStatementMarkers, String> markerMap) {
        if (tree == null) {
            return;
        }

        // Only leaf nodes carry a query; operator nodes are just walked so their children get
        // prepared too.
        if (!tree.isOperator()) {
            SelectQuery query = tree.getSQL();
            prepare(markerMap, query);
        }

        prepare(tree.getLeft(), markerMap);
        prepare(tree.getRight(), markerMap);
    }

    private void prepare (Map<SqlScriptResult.PreparedStatementMarkers, String> markerMap, SelectQuery query) {
        for (Criteria c : query.listCriteria()) {
            if (c instanceof PreparedStatementJoin) {
                PreparedStatementJoin prepared = (PreparedStatementJoin) c;
                // A marker missing from the map sets a null value.
                prepared.setMarkerValue(markerMap.get(prepared.getMarker()));
            } else if (c instanceof DocumentContainedInJoin) {
                DocumentContainedInJoin join = (DocumentContainedInJoin) c;
                join.setModelID(markerMap.get(PreparedStatementMarkers.ACTION_OBJECT_ID));
            }
        }
    }

    /**
     * To be called when doing batch evaluation (i.e. evaluate all symbols or models, not just one).
     *
     * @param reader component that returns the result sets
     * @return a map that for each key contains a collection with
     *         the {@literal T}'s found for that key
     */
    public <T> Map<T, Collection<T>> evaluateAsBatch (DatabaseReader<T> reader) {
        if (!isPrepared) {
            throw new IllegalStateException("This SqlScriptResult has not been prepared for evaluation yet.");
        }

        Stack<Map<T, Collection<T>>> evalStack = new Stack<Map<T, Collection<T>>>();

        // we need to restore it when we are done
        Stack<String> expressionClone = new Stack<String>();

        // execute in a postfix order
        while (!executionStack.isEmpty()) {
            // Tokens are popped in postfix order: operands push their batch result, and each "&"
            // or "|" consumes the two most recent results. A malformed sequence with fewer than
            // two results before an operator throws EmptyStackException and leaves the execution
            // stack partly consumed.
            String val = executionStack.pop();
            expressionClone.push(val);

            if (val.equals("&")) {
                Map<T, Collection<T>> op1 = evalStack.pop();
                Map<T, Collection<T>> op2 = evalStack.pop();

                evalStack.push(conjunction(op1, op2));
            } else if (val.equals("|")) {
                Map<T, Collection<T>> op1 = evalStack.pop();
                Map<T, Collection<T>> op2 = evalStack.pop();

                evalStack.push(disjunction(op1, op2));
            } else {
                // Any token other than "&" or "|" must be a key added through addQueryTree; an
                // unknown name yields a null tree and a NullPointerException here.
                Map<T, Collection<T>> result = treeMap.get(val).evalBatch(reader);
                evalStack.push(result);
            }
        }

        // The loop pushed tokens in pop order, so the clone holds them reversed; reversing
        // restores the original top-of-stack order so the result can be evaluated again with the
        // same sequence.
        Collections.reverse(expressionClone);
        executionStack = expressionClone; // restore the execution stack

        // A well-formed postfix sequence leaves exactly one map on the stack; an empty execution
        // stack makes this pop throw.
        return evalStack.pop();
    }

    /**
     * Empty collections are skipped so that missing keys and empty results mean the same thing to
     * later operations.
     */
    private <T> void put (Map<T, Collection<T>> map, T key, Collection<T> value) {
        if (!value.isEmpty()) {
            map.put(key, value);
        }
    }

    /**
     * Finds the intersection of two maps where the values are collections.
     * <p>
     * If both maps has a set keyed on null, the result holds the intersection of those sets under
     * null, and for every other key the intersection of what each map holds for that key
     *
     * @return A Map with the non-empty intersections of the sets in the maps
     */
    private <T> Map<T, Collection<T>> conjunction (Map<T, Collection<T>> op1, Map<T, Collection<T>> op2) {
        Map<T, Collection<T>> result = new HashMap<T, Collection<T>>();

        // A null key acts as a wildcard set that applies to every key. With op1 = {null: {a,b}}
        // and op2 = {k: {b,c}}, the result is {k: {b}}.
        if (op1.containsKey(null) && op2.containsKey(null)) {
            Collection<T> common = new HashSet<T>(op1.get(null));
            common.retainAll(op2.get(null));
            // Entries whose intersection is empty are dropped by put, so the result never holds
            // empty collections.
            put(result, null, common);
            // A map that a disjunction left with keyed entries beside its null set holds, for each
            // of those keys, the entry; for any other key, the null set.
            Set<T> keys = new HashSet<T>(op1.keySet());
            keys.addAll(op2.keySet());
            for (T key : keys) {
                Collection<T> both = new HashSet<T>(op1.getOrDefault(key, op1.get(null)));
                both.retainAll(op2.getOrDefault(key, op2.get(null)));
                put(result, key, both);
            }
        } else if (op1.containsKey(null)) {
            Collection<T> nullSet = new HashSet<T>(op1.get(null));
            for (T key : op2.keySet()) {
                Collection<T> common = new HashSet<T>(op2.get(key));
                common.retainAll(op1.getOrDefault(key, nullSet));
                put(result, key, common);
            }
        } else if (op2.containsKey(null)) {
            Collection<T> nullSet = new HashSet<T>(op2.get(null));
            for (T key : op1.keySet()) {
                Collection<T> common = new HashSet<T>(op1.get(key));
                common.retainAll(op2.getOrDefault(key, nullSet));
                put(result, key, common);
            }
        } else {
            // Without a null key, only keys present in both maps can survive, so the key union is
            // filtered by containsKey on each side.
            Set<T> keys = new HashSet<T>(op1.keySet());
            keys.addAll(op2.keySet());
            for (T key : keys) {
                if (op1.containsKey(key) && op2.containsKey(key)) {
                    Collection<T> common = new HashSet<T>(op1.get(key));
                    common.retainAll(op2.get(key));
                    put(result, key, common);
                }
            }
        }

        return result;
    }

    /**
     * Finds the union of two maps where the values are collections.
     * <p>
     * If both maps has a set keyed on null, the result holds the union of those sets under null, and
     * for every other key the union of what each map holds for that key
     *
     * @return the union of two maps
     */
    private <T> Map<T, Collection<T>> disjunction (Map<T, Collection<T>> op1, Map<T, Collection<T>> op2) {
        Map<T, Collection<T>> result = new HashMap<T, Collection<T>>();

        if (op1.containsKey(null) && op2.containsKey(null)) {
            Collection<T> combined = new HashSet<T>(op1.get(null));
            combined.addAll(op2.get(null));
            result.put(null, combined);
            Set<T> keys = new HashSet<T>(op1.keySet());
            keys.addAll(op2.keySet());
            for (T key : keys) {
                Collection<T> either = new HashSet<T>(op1.getOrDefault(key, op1.get(null)));
                either.addAll(op2.getOrDefault(key, op2.get(null)));
                result.put(key, either);
            }
        } else if (op1.containsKey(null)) {
            // The null set, or op1's own entry for the key, is merged into every keyed entry of the
            // other map, and the null set is also kept under the null key, so its elements still
            // apply to keys that appear only in later operands. With op1 = {null: {a}} and op2 =
            // {k: {b}}, the result is {k: {a,b}, null: {a}}.
            Collection<T> nullSet = op1.get(null);
            for (T key : op2.keySet()) {
                Collection<T> toAdd = new HashSet<T>(op2.get(key));
                toAdd.addAll(op1.getOrDefault(key, nullSet));
                result.put(key, toAdd);
            }
            // keyed entries of op1 that op2 lacks are kept as they are
            for (T key : op1.keySet()) {
                result.putIfAbsent(key, new HashSet<T>(op1.get(key)));
            }
            // don't forget to add the null set to the result
            // (carefully, remember that a key null may already exists)
            Collection<T> currentNullSet = result.get(null);
            if (currentNullSet == null) {
                currentNullSet = new HashSet<T>();
                result.put(null, currentNullSet);
            }
            currentNullSet.addAll(nullSet);
        } else if (op2.containsKey(null)) {
            Collection<T> nullSet = op2.get(null);
            for (T key : op1.keySet()) {
                Collection<T> toAdd = new HashSet<T>(op1.get(key));
                toAdd.addAll(op2.getOrDefault(key, nullSet));
                result.put(key, toAdd);
            }
            // keyed entries of op2 that op1 lacks are kept as they are
            for (T key : op2.keySet()) {
                result.putIfAbsent(key, new HashSet<T>(op2.get(key)));
            }
            // don't forget to add the null set to the result
            // (carefully, remember that a key null may already exists)
            Collection<T> currentNullSet = result.get(null);
            if (currentNullSet == null) {
                currentNullSet = new HashSet<T>();
                result.put(null, currentNullSet);
            }
            currentNullSet.addAll(nullSet);
        } else {
            // handle the general case first:
            for (T key : op1.keySet()) {
                Collection<T> values = op1.get(key);
                result.put(key, new HashSet<T>(values));
            }
            // now add the elements from the second map:
            for (T key : op2.keySet()) {
                Collection<T> values = op2.get(key);
                Collection<T> target = result.get(key);
                if (target == null) {
                    target = new HashSet<T>();
                    result.put(key, target);
                }
                target.addAll(values);
            }
        }

        return result;
    }

    /**
     * See {@link #evaluateAsBatch(DatabaseReader)}. This version requires that the SqlScriptResult
     * was prepared with values for all relevant prepared statement markers.
     * <p>
     * The execution stack is returned to its initial state when evaluation is done.
     *
     * @param reader component that returns the result sets
     * @return a collection with the {@literal T}'s found
     */
    public <T> Collection<T> evaluate (DatabaseReader<T> reader) {
        if (!isPrepared) {
            throw new IllegalStateException("This SqlScriptResult has not been prepared for evaluation yet.");
        }

        // The raw Collection type is used because SqlExpressionTree.conjunction and disjunction
        // work on untyped collections.
        Stack<Collection> evalStack = new Stack<Collection>();

        // we need to restore it when we are done
        Stack<String> expressionClone = new Stack<String>();

        // execute in a postfix order
        while (!executionStack.isEmpty()) {
            String val = executionStack.pop();
            expressionClone.push(val);

            if (val.equals("&")) {
                Collection op1 = evalStack.pop();
                Collection op2 = evalStack.pop();

                evalStack.push(SqlExpressionTree.conjunction(op1, op2));
            } else if (val.equals("|")) {
                Collection op1 = evalStack.pop();
                Collection op2 = evalStack.pop();

                evalStack.push(SqlExpressionTree.disjunction(op1, op2));
            } else {
                Collection<T> result = treeMap.get(val).eval(reader);
                evalStack.push(result);
            }
        }

        Collections.reverse(expressionClone);
        executionStack = expressionClone; // restore the execution stack

        return evalStack.pop();
    }

    void setResultType (ResultType type) {
        this.type = type;
    }

    void addQueryTree (SqlExpressionTree tree, String filterName) {
        treeMap.put(filterName, tree);
    }

    void addNeededMarker (PreparedStatementMarkers marker) {
        // Markers cannot be added after preparation, because the prepare check would no longer see
        // them.
        if (isPrepared) {
            throw new IllegalStateException("already prepared, can't add needed markers");
        }
        neededMarkers.add(marker);
    }

    void setExecutionStack (Stack<String> stack) {
        executionStack = stack;
    }

}

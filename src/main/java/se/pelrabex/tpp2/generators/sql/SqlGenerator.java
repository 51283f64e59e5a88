package se.pelrabex.tpp2.generators.sql;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import se.pelrabex.tpp2.interpreter.InterpretationException;
import se.pelrabex.tpp2.interpreter.generation.AndSequenceExpression;
import se.pelrabex.tpp2.interpreter.generation.FilterDeclaration;
import se.pelrabex.tpp2.interpreter.generation.FilterExpression;
import se.pelrabex.tpp2.interpreter.generation.Generator;
import se.pelrabex.tpp2.interpreter.generation.InExpression;
import se.pelrabex.tpp2.interpreter.generation.OrSequenceExpression;
import se.pelrabex.tpp2.interpreter.generation.SequenceExpression;
import se.pelrabex.tpp2.interpreter.generation.WithExpression;

public class SqlGenerator implements Generator<SqlScriptResult> {

    /** The filter generator the sequence will be fed to. */
    private FilterGenerator current;

    private List<FilterGenerator> gens = new ArrayList<FilterGenerator>();
    private SqlScriptResult result = new SqlScriptResult();
    private SqlScriptResult.ResultType firstResultTypeFound = null;

    /**
     * Sequences are delegated to the {@link FilterGenerator}.
     *
     */
    @Override
    public void generate(Stack<Object> results, SequenceExpression exp) {
        current.generate(results, exp);
    }

    /**
     * In expressions are delegated to the {@link FilterGenerator}.
     *
     */
    @Override
    public void generate(Stack<Object> results, InExpression exp) {
        current.generate(results, exp);
    }

    /**
     * Or sequences are delegated to the {@link FilterGenerator}.
     *
     */
    @Override
    public void generate(Stack<Object> results, OrSequenceExpression exp) {
        current.generate(results, exp);
    }

    /**
     * And sequences are delegated to the {@link FilterGenerator}.
     *
     */
    @Override
    public void generate(Stack<Object> results, AndSequenceExpression exp) {
        current.generate(results, exp);
    }

    /**
     * The result stack is stored in the {@link SqlScriptResult} object.
     *
     */
    @Override
    public void generate(Stack<Object> results, FilterExpression exp) {
        // Only the execution stack is stored; the results stack is not used here.
        this.result.setExecutionStack(exp.getExpression());
    }

    /**
     * Filter declaractions are delegated to the {@link FilterGenerator}.
     *
     */
    @Override
    public void generate(Stack<Object> results, FilterDeclaration decl) throws InterpretationException {

        // The first declaration fixes the result type of the whole script; any later declaration
        // selecting a different kind of object is rejected.
        if (firstResultTypeFound == null) {
            if (decl.getSelectionType().isModel()) {
                firstResultTypeFound = SqlScriptResult.ResultType.MODEL;
            } else if (decl.getSelectionType().isDocument()) {
                firstResultTypeFound = SqlScriptResult.ResultType.DOCUMENT;
            } else {
                // Whatever is neither model nor document is taken as a symbol.
                firstResultTypeFound = SqlScriptResult.ResultType.SYMBOL;
            }
            result.setResultType(firstResultTypeFound);
        } else {
            if (decl.getSelectionType().isModel() && firstResultTypeFound != SqlScriptResult.ResultType.MODEL) {
                throw new InterpretationException("Cannot interpret lists trying to fetch objects of different types (e.g. models and sybols).");
            } else {
                if (decl.getSelectionType().isSymbol() && firstResultTypeFound != SqlScriptResult.ResultType.SYMBOL) {
                    throw new InterpretationException("Cannot interpret lists trying to fetch objects of different types (e.g. models and sybols).");
                } else {
                    if (decl.getSelectionType().isDocument() && firstResultTypeFound != SqlScriptResult.ResultType.DOCUMENT) {
                        throw new InterpretationException("Cannot interpret lists trying to fetch objects of different types (e.g. models and sybols).");
                    }
                }
            }
        }

        // Each declaration gets its own filter generator, and all later sequence, IN, AND, OR and
        // WITH expressions go to the newest one. An expression handled before any declaration
        // finds current null.
        current = new FilterGenerator(this.result);
        gens.add(current);
        current.generate(results, decl);
    }

    /**
     * With expressions are delegated to the {@link FilterGenerator}.
     *
     */
    @Override
    public void generate(Stack<Object> results, WithExpression with) {
        current.generate(results, with);
    }

    /**
     * Returns the resulting {@link SqlScriptResult} for the interpretation.
     *
     * @return  The resulting SQL.
     */
    @Override
    public SqlScriptResult getResult() {

        /*
         * Push the filter declarations sql onto the sql script result...
         */
        for (FilterGenerator gen : gens) {
            SqlExpressionTree tree = gen.getResult();
            result.addQueryTree(tree, gen.getName());
        }

        return result;
    }
}

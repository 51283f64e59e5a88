package se.pelrabex.tpp2.generators.sql;

import io.zatarox.squiggle.Table;

import se.pelrabex.tpp2.interpreter.generation.WithExpression;

/**
 * A criterion that needs additional tables for complex conditions.
 */
public interface WithCriterion {

    /**
     * Get the {@link WithExpression} on which this criterion is based.
     *
     * @return The expression.
     */
    WithExpression expression();

    /**
     * The main table on which we will join the criteria.
     *
     * @return The table that is either symbol or model.
     */
    Table symbolOrModel();

}

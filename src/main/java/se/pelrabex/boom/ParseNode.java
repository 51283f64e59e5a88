/*
 * Describes a node of a parsed expression tree: eval computes its value from a Context, children
 * links the tree, and getType with getPayload let callers inspect a node instead.
 */
package se.pelrabex.boom;

import java.util.List;
import java.util.Optional;

import se.pelrabex.boom.context.Context;

public interface ParseNode<T> {

    public static enum NodeType {
        STRING_COMPARABLE,
        NUMBER_COMPARABLE,
        BOOLEAN_OPERATOR,
        STRING_OPERATOR,
        NUMBER_OPERATOR;
    }

    T eval(Context theContext);

    List<ParseNode> children();

    NodeType getType();

    default boolean isIdentifier() {
        return false;
    }

    default Optional<String> getIdentifier() {
        return Optional.empty();
    }

    Optional<? extends Object> getPayload(Context theContext);
}

/*
 * Looks up named variables as strings or doubles for expression evaluation.
 */
package se.pelrabex.boom.context;

import java.util.Optional;
import java.util.function.Function;

public interface Context {

    Optional<String> asString(String theVariableName);

    Optional<Double> asDouble(String theVariableName);

    /**
     * Adapts two lookup functions into a Context; each call is forwarded unchanged, so the
     * functions alone decide what an unknown name returns.
     */
    static Context createContext(
            Function<String, Optional<String>> theStrings,
            Function<String, Optional<Double>> theDoubles) {
        return new Context() {
            @Override
            public Optional<String> asString(String theVariableName) {
                return theStrings.apply(theVariableName);
            }

            @Override
            public Optional<Double> asDouble(String theVariableName) {
                return theDoubles.apply(theVariableName);
            }

        };
    }
}

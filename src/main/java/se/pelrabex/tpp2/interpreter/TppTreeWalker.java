package se.pelrabex.tpp2.interpreter;

import se.pelrabex.tpp2.interpreter.generation.Generator;

/**
 * Interface for walking the AST and generate ouput from it using a given Generator
 */
public interface TppTreeWalker <T>{

    /**
     * Called once per node in the order given by getPreferedVisitOrder.
     */
    void visit(TppTree tree) throws InterpretationException;
    /**
     * 
     * @return what kind of OrderType it prefers
     */
    VisitOrder getPreferedVisitOrder();
    /**
     * evaluate all expressions of this tree
     * @throws InterpretationException
     */
    void eval() throws InterpretationException;
    /**
     * Generate the resulting of the parsed input using the given generator.
     * @param gen
     * @return
     * @throws InterpretationException
     */
    T generate(Generator<T> gen) throws InterpretationException;
    
    public enum VisitOrder{
        Prefix,Postfix
    }
}

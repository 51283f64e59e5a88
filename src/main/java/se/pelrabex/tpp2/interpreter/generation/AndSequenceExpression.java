/*
 * Represents the '&' operator over two operand expressions. eval guards against circular
 * references by pushing a per-instance key onto a shared string call stack, rejects operands whose
 * data types differ, then evaluates left before right and pops the key. getType reports the shared
 * operand type. generate walks the operands in the same left-then-right order before handing this
 * node to the generator. Both operands must be set through the setters before eval, getType or
 * generate is called.
 */
package se.pelrabex.tpp2.interpreter.generation;

import java.util.Stack;

import se.pelrabex.tpp2.interpreter.InterpretationException;

public class AndSequenceExpression implements OperatorNode {

    private static long ID;
    /**
     * Each instance takes the next value of the static counter, so callID gives every node its own
     * stack key.
     */
    private long id = AndSequenceExpression.ID++;
    private ExpressionNode lh;
    private ExpressionNode rh;

    @Override
    public boolean isOperator() {
        return true;
    }

    @Override
    public void eval(Stack<String> callstack) throws InterpretationException {
        // Finding this node's key already on the stack means an operand has led back to this same
        // node, and evaluating on would recurse without end.
        if (callstack.contains(this.callID())) {
            throw new InterpretationException("Circular referencing");
        }
        callstack.push(this.callID());

        if(this.lh.getType() != this.rh.getType()) {
            throw new InterpretationException("Operator '&' (AND) is not applicable to: "+this.lh.getType()+" combined with "+this.rh.getType());
        }

        lh.eval(callstack);
        rh.eval(callstack);
        callstack.pop();
    }

    @Override
    public DataType getType() throws InterpretationException {
        // Either hand being null is a construction error, so it throws IllegalStateException
        // rather than InterpretationException.
        if(rh == null || lh == null)
            throw new IllegalStateException("And expression not properly initialized/evaluated");
        
        if(!rh.getType().equals(lh.getType()))
            throw new InterpretationException("Operator '&' (AND) is not applicable to: "+this.lh.getType()+" combined with "+this.rh.getType());
        
        return rh.getType();
    }

    @Override
    public void setLeftHand(ExpressionNode left) {
        this.lh = left;
    }

    @Override
    public ExpressionNode getLeftHand() {
        return lh;
    }

    @Override
    public void setRightHand(ExpressionNode right) {
        this.rh = right;
    }
    
    @Override
    public ExpressionNode getRightHand() {
        return rh;
    }
    
    private String callID() {
        return "And"+id;
    }

    @Override
    public void generate(Generator gen, Stack results) throws InterpretationException {
        // Both operands are generated into results before the generator is called for this node.
        lh.generate(gen, results);
        rh.generate(gen, results);
        gen.generate(results, this);
    }
}

/*
 * Builds and evaluates one expression inside an in-block. Nodes arrive through handle, and an
 * active nested sequence on top of the stack receives every node until it closes; otherwise
 * SUBSEQUENCE, AND, OR and ID each push a new expression node, and RHP ends collection. eval
 * reverses the stack and evaluates it recursively, with each operator taking the next two results
 * as its left and right operands. The evaluated root is pushed on top, its type becomes this
 * expression's type, and generate emits that root followed by this expression. callID entries on
 * the shared call stack detect circular references.
 */
package se.pelrabex.tpp2.interpreter.generation;

import java.util.HashSet;
import java.util.Set;
import java.util.Stack;

import se.pelrabex.tpp2.interpreter.InterpretationException;
import se.pelrabex.tpp2.interpreter.TppTree;
import se.pelrabex.tpp2.parser.Tpp2Parser;

/**
 * A expression within the <b>in</b>-block. The expression record it's caller and provides list-semantics for it's parent.
 */
public class InExpression{

    private boolean active;
    private Stack<ExpressionNode> expressions = new Stack<>();
    private SequenceExpression.ChainNode branchesFrom;
    private DataType type;
    /**
     * The static counter gives every instance a distinct id, which callID uses to tell expressions
     * apart on the call stack.
     */
    private static long ID = 0; 
    private long id = ID++;
    private boolean evaluated = false;

    InExpression(String tmpName, SequenceExpression.ChainNode parent) {
        branchesFrom = parent;
    }

    /**
     * 
     * @return the datatype of this expression
     * @throws InterpretationException for unevaluated expression
     */
    public DataType getType() throws InterpretationException{
        if(type == null)throw new InterpretationException("The expression has not been evaluated yet.");
        return type;
    }

    void handle(TppTree tree, Stack callstack) throws InterpretationException {
        // A nested sequence that is still active takes the node, so tokens inside it never reach
        // the switch below.
        if(!expressions.empty() && expressions.peek() instanceof SequenceExpression){
            SequenceExpression exp = (SequenceExpression)expressions.peek();
            if(exp.isActive()){
                exp.handle(tree, callstack);
                return;
            }
        }
        switch (tree.token.getType()) {
            case Tpp2Parser.SUBSEQUENCE:
                SequenceExpression subSeq = new SequenceExpression(branchesFrom.getActionObject());
                subSeq.setActive(true);
                expressions.push(subSeq);
                //we assume that the result of the sub-expression evaluation will be pushed after the first evaluated exp
                //in reversed order, hence we use a stack (and the FIFO stucture in tree eval)
                break;
            case Tpp2Parser.AND:
                AndSequenceExpression andExp = new AndSequenceExpression();
                expressions.push(andExp);
                break;
            case Tpp2Parser.OR:
                OrSequenceExpression orExp = new OrSequenceExpression();
                expressions.push(orExp);
                break;
            case Tpp2Parser.RHP:
                active = false;
                break;
            case Tpp2Parser.ID:
                // A name that is only resolved later through setReference on the enclosing
                // sequences.
                ReferencedSequenceExpression refExp = new ReferencedSequenceExpression(tree.getText(), branchesFrom.getActionObject());
                expressions.push(refExp);
                break;
        }
    }

    Set<String> getReferences() {
        // Only valid before eval, because eval replaces the collected nodes with the evaluated
        // tree.
        if(this.evaluated)throw new IllegalStateException("Has no references when evaluated");
        Set<String> retVal = new HashSet<>();
        for (ExpressionNode exp : expressions) {
            if (exp instanceof ReferencedSequenceExpression) {
                retVal.add(((ReferencedSequenceExpression) exp).getName());
            } else if (exp instanceof SequenceExpression) {
                retVal.addAll(((SequenceExpression) exp).getReferencedSequences());
            }
        }
        return retVal;
    }

    /**
     * Passed only to nested sequences, which pass it further down; named references themselves are
     * not changed here.
     */
    void setReference(String name, SequenceExpression expression) {
        for (ExpressionNode exp : expressions) {
            if (exp instanceof SequenceExpression) {
                SequenceExpression refExp = (SequenceExpression) exp;
                refExp.setReference(name, expression);
            }
        }
    }

    void eval(Stack<String> callstack, SequenceExpression caller) throws InterpretationException {
        // Finding this expression's own id already on the stack means it was reached again through
        // its own references.
        if (callstack.contains(callID())) {
            throw new InterpretationException("Circular referencing");
        }
        callstack.push(callID());
        // Reversal puts the first collected node on top; collected as &, a, b, the & is popped
        // first and then takes a as its left operand and b as its right.
        Stack<ExpressionNode> reverse = new Stack();
        while(!expressions.empty()){
            reverse.push(expressions.pop());
        }
        expressions = reverse;
        if(!expressions.isEmpty()){
            expressions.push(evaluate(callstack));
            type = expressions.peek().getType();
            evaluated = true;
            // The id is popped only on success; after an exception it stays on the stack.
            callstack.pop();
            return;
        }
        // Reached when nothing was collected between the in-block's start and RHP.
        throw new InterpretationException("Could not evaluate the 'in'-expression.");
    }

    boolean isActive() {
        return active;
    }

    void setActive(boolean active) {
        this.active = active;
    }

    private ExpressionNode evaluate(Stack<String> callstack) throws InterpretationException {
        // On a repeated eval, the node on top is taken as already evaluated.
        if(evaluated){
            return this.expressions.pop();
        }
        ExpressionNode node = expressions.pop();
        // Operators recurse to build their operands; leaves are evaluated as they are.
        if(node.isOperator()){
            OperatorNode op = (OperatorNode)node;
            op.setLeftHand(evaluate(callstack));
            op.setRightHand(evaluate(callstack));
            op.eval(callstack);
            return op;
        }else{
            node.eval(callstack);
            return node;
        }
    }

    private String callID() {
        return "In" + id;
    }

    void generate(Generator gen, Stack results) throws InterpretationException {
        ExpressionNode node = expressions.peek();//remember we allow only boolean expressions, leaves or ops
        // The root's output is generated first, then this expression's own.
        node.generate(gen, results);
        gen.generate(results, this);
    }

    /**
     * Returns the chain node this expression was created under.
     */
    public SequenceExpression.ChainNode containedIn() {
        return branchesFrom;
    }
}

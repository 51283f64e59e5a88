/*
 * Collects a boolean expression over filter names as a stack of strings: an ID is pushed as its
 * text and recorded as a needed declaration, AND is pushed as "&", OR as "|", and collection stops
 * at the first statement end. eval then checks this expression against the declarations, and
 * generate passes it to the generator.
 */
package se.pelrabex.tpp2.interpreter.generation;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import se.pelrabex.tpp2.interpreter.InterpretationException;
import se.pelrabex.tpp2.interpreter.TppTree;
import se.pelrabex.tpp2.parser.Tpp2Parser;

public class FilterExpression{

    private boolean active;
    /**
     * Tokens in collection order; getExpression hands out copies so that callers can pop them
     * without changing this stack.
     */
    private Stack<String> expression = new Stack<>();
    /**
     * May hold duplicates when a name is used more than once; each one must match a declaration.
     */
    private List<String> neededDeclarations = new ArrayList<>();
    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public Stack<String> getExpression() {
        // Copying by iteration keeps the bottom-to-top order, so the copy pops in the same order
        // as the original would.
        Stack<String> expressionClone = new Stack<>();
        for(String s: expression){
            expressionClone.add(s);
        }
        return expressionClone;
    }

    /**
     * Builds the expression in visiting order: identifiers and the operators & and |, until the
     * statement end stops collection.
     */
    void handle(TppTree tree) {
        switch (tree.token.getType()) {
            case Tpp2Parser.STATEMENTEND:
                //We stop collecting at the first encounter of this token.
                active = false;
                break;
            case Tpp2Parser.AND:
                expression.push("&");
                break;
            case Tpp2Parser.OR:
                expression.push("|");
                break;
            case Tpp2Parser.ID:
                neededDeclarations.add(tree.getText());
                expression.push(tree.getText());
                break;
        }
    }

    /**
     * Each declaration is evaluated before its name is checked, so errors inside a declaration are
     * reported before a redefinition.
     */
    void eval(List<FilterDeclaration> declarations) throws InterpretationException {
        List<String> actualDeclarations = new ArrayList<>();
        for (FilterDeclaration decl : declarations) {
            decl.eval();
            if (actualDeclarations.contains(decl.getName())) {
                throw new InterpretationException("Redefinition of the filter " + decl.getName() + ".");
            }
            actualDeclarations.add(decl.getName());
        }
        // For a & b with only a declared, this throws for b.
        for (String neededDeclaration : neededDeclarations) {
            if (!actualDeclarations.contains(neededDeclaration)) {
                throw new InterpretationException("The filter " + neededDeclaration + " is not declared.");
            }
        }
    }

    void generate(Generator gen, Stack results) throws InterpretationException {
        gen.generate(results, this);
    }
}

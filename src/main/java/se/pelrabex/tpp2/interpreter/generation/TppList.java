/*
 * Walks a parsed list tree in prefix order and passes each non-nil token to the active sub-parser:
 * the current filter declaration, the show-all-matching filter expression or the action object
 * declaration. When none of them is active, FILTER, ACTIONOBJECT and SHOW_ALL_MATCHING tokens
 * start a new one, and other tokens are ignored. After the walk, eval checks the filter expression
 * against the declarations and makes sure a non-static action object is used. generate emits every
 * declaration and then the filter expression onto one results stack before returning the
 * generator's result.
 */
package se.pelrabex.tpp2.interpreter.generation;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import se.pelrabex.tpp2.interpreter.InterpretationException;
import se.pelrabex.tpp2.interpreter.TppTree;
import se.pelrabex.tpp2.parser.Tpp2Parser;
import se.pelrabex.tpp2.interpreter.TppTreeWalker;

public class TppList<T> implements TppTreeWalker<T> {

    private FilterDeclaration currentFilterDeclaration;
    /**
     * Only declarations opened by a FILTER token, kept in input order; generate emits them in that
     * order.
     */
    private List<FilterDeclaration> filterDeclarations;
    /**
     * Starts as an inactive instance, so eval and generate still have one when no
     * SHOW_ALL_MATCHING appears; that token replaces it.
     */
    private FilterExpression filterExpression = new FilterExpression();
    private ActionObjectDeclaration actionObjectDeclaration;

    public TppList() {

        filterDeclarations = new ArrayList<FilterDeclaration>();
        actionObjectDeclaration = new ActionObjectDeclaration();
    }


    @Override
    public void visit(TppTree tree) throws InterpretationException {

        if (!tree.isNil()) {


            // Once an action object is known, a filter declaration exists even if no filter token
            // started one. It stays inactive and is not added to filterDeclarations.
            if (actionObjectDeclaration.getActionObject() != null && currentFilterDeclaration == null) {
                currentFilterDeclaration = new FilterDeclaration(actionObjectDeclaration.getActionObject());
            }
            // This order of checks lets a running filter declaration take tokens ahead of the
            // filter expression and the action object declaration.
            if (currentFilterDeclaration != null && currentFilterDeclaration.isActive()) {
                currentFilterDeclaration.handle(tree);

            } else if (filterExpression.isActive()) {
                filterExpression.handle(tree);

            } else if (actionObjectDeclaration.isActive()) {
                actionObjectDeclaration.handle(tree);

            } else {

                // token types as produced by the TPP lexer
                switch (tree.token.getType()) {

                    case Tpp2Parser.FILTER:
                        // Takes whatever action object has been declared so far, which may still
                        // be null.
                        currentFilterDeclaration = new FilterDeclaration(actionObjectDeclaration.getActionObject());
                        currentFilterDeclaration.setActive(true);
                        filterDeclarations.add(currentFilterDeclaration);
                        break;

                    case Tpp2Parser.ACTIONOBJECT:
                        actionObjectDeclaration.setActive(true);
                        break;

                    case Tpp2Parser.SHOW_ALL_MATCHING:
                        filterExpression = new FilterExpression();
                        filterExpression.setActive(true);
                        break;
                }
            }
        }
    }

    @Override
    public VisitOrder getPreferedVisitOrder() {
        return VisitOrder.Prefix;
    }

    @Override
    public void eval() throws InterpretationException {

        filterExpression.eval(filterDeclarations);

        // A non-static action object must show up in some declaration: as the contained-in id
        // "actionobject" of the main or a sub sequence, as the object a model selection contains,
        // or as the symbol of a chain node.
        if (actionObjectDeclaration.getActionObject() != DataType.STATIC) {

            boolean usesActionObject = false;

            for(FilterDeclaration decl : filterDeclarations) {

                if (decl.getMainSequence().getDocumentContainedIn().equals("actionobject")) {
                    usesActionObject = true;
                    break;
                } else if (decl.getMainSequence().isModelSelection() && decl.getMainSequence().isModelContainingActionObject()) {
                    usesActionObject = true;
                    break;
                }

                // The inner break leaves only the chain loop; the check below then leaves the
                // sequence loop.
                for (SequenceExpression se : decl.getSequences()) {
                    if (se.getDocumentContainedIn().equals("actionobject")) {
                        usesActionObject = true;
                        break;
                    }

                    for (SequenceExpression.ChainNode node : se.getChain()) {
                        if (node.getSymbol() == DataType.ACTION_OBJECT) {
                            usesActionObject = true;
                            break;
                        }
                    }

                    if (usesActionObject) {
                        break;
                    }
                }

                for (SequenceExpression.ChainNode node : decl.getMainSequence().getChain()) {
                    if (node.getSymbol() == DataType.ACTION_OBJECT) {
                        usesActionObject = true;
                        break;
                    }
                    if (usesActionObject) {
                        break;
                    }
                }
            }

            if (!usesActionObject) {
                throw new InterpretationException("Action object declared as non-static but never used.");
            }
        }
    }

    @Override
    public T generate(Generator<T> gen) throws InterpretationException {
        // A single stack is shared by all declarations and the filter expression.
        Stack results = new Stack();
        for (FilterDeclaration decl : filterDeclarations) {
            decl.generate(gen, results);
        }
        filterExpression.generate(gen, results);
        return gen.getResult();
    }


}

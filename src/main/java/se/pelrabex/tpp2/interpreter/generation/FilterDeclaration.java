/*
 * Collects one filter declaration from syntax tree nodes handed to it one at a time. Each node
 * goes to the main sequence while that is active, otherwise to the current sub-sequence while that
 * is active, otherwise it is read as a declaration-level token: a metatype marker, the start of a
 * sequence, the filter name, or the closing brace. After collection, eval gives the main sequence
 * and every sub-sequence a reference to each named sub-sequence, rejects unknown names, and then
 * evaluates every sequence so that circular references can be detected. handleCallstack is shared
 * by every handle call on the sequences.
 */
package se.pelrabex.tpp2.interpreter.generation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;

import se.pelrabex.tpp2.interpreter.InterpretationException;
import se.pelrabex.tpp2.interpreter.TppTree;
import se.pelrabex.tpp2.parser.Tpp2Parser;

public class FilterDeclaration{

    /**
     * Cleared once the closing brace is reached, either directly or when it ends the main
     * sequence.
     */
    private boolean active;
    private String filterName;
    /**
     * Replaced on each SUBSEQUENCE token; earlier sub-sequences stay in subSequences.
     */
    private SequenceExpression currentSequence;
    //Notation: there can be only one main, but any number of sub expressions
    private SequenceExpression mainSequence;
    private List<SequenceExpression> subSequences = new ArrayList<>();
    /**
     * Holds the filter name once it is known; handleIDs refuses a name that is already on it.
     */
    private Stack handleCallstack = new Stack();
    private DataType actionObject;
    /**
     * Set by a metatype token so that the ID following it is skipped instead of being taken as the
     * filter name.
     */
    private boolean isMetaType = false;

    public FilterDeclaration(DataType actionObject) {
        this.actionObject = actionObject;
        //we always need a main expressions
        mainSequence = new SequenceExpression(actionObject);
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }

    public String getName() {
        return filterName;
    }

    public DataType getSelectionType() {
        return mainSequence.getType();
    }

    void handle(TppTree tree) throws InterpretationException {
        if (mainSequence.isActive()) {
            mainSequence.handle(tree, handleCallstack);
            // The closing brace ending the main sequence also ends the whole declaration.
            if(tree.token.getType() == Tpp2Parser.RSP && !mainSequence.isActive()){
                active = false;
            }
            return;
        }else if (currentSequence != null && currentSequence.isActive()) {
            currentSequence.handle(tree, handleCallstack);
            return;
        }
        // Reached only when neither the main sequence nor the current sub-sequence is collecting.
        switch (tree.token.getType()) {
            case Tpp2Parser.METATYPE_SYMBOL:
            case Tpp2Parser.METATYPE_RELATION:
            case Tpp2Parser.METATYPE_MODEL:
                isMetaType = true;
                break;
            case Tpp2Parser.SEQUENCE:
                //first collected expression is always the main and does not have a name
                mainSequence.setActive(true);
                break;
            case Tpp2Parser.SUBSEQUENCE:
                currentSequence = new SequenceExpression(actionObject);
                currentSequence.setActive(true);
                subSequences.add(currentSequence);
                break;
            case Tpp2Parser.RSP:
                active = false;
                break;
            case Tpp2Parser.ID:
                // An ID that follows a metatype token is consumed here and never becomes the
                // filter name.
                if(isMetaType){
                    isMetaType = false;
                    break;
                }
                handleIDs(tree);
                isMetaType = false;
                break;
            case Tpp2Parser.TYPE://Not valid in metedata decleration: put here to avoid including meta into mainSequence.
                isMetaType = false;
                break;
        }
    }

    public void eval() throws InterpretationException {
        // Keyed by sub-sequence name; if two sub-sequences share a name, the later one replaces
        // the earlier.
        Map<String, SequenceExpression> idMap = new HashMap<>();
        for (SequenceExpression subSeq : subSequences) {
            String name = subSeq.getName();
            idMap.put(name, subSeq);
        }
        // References are set before anything is checked, so a sequence can refer to any
        // sub-sequence, whether declared before or after it.
        for (Map.Entry<String, SequenceExpression> mapping : idMap.entrySet()) {
            mainSequence.setReference(mapping.getKey(), mapping.getValue());
        }
        for (SequenceExpression exp : subSequences) {
            for (Map.Entry<String, SequenceExpression> mapping : idMap.entrySet()) {
                exp.setReference(mapping.getKey(), mapping.getValue());
            }
        }
        //check for if references defined correctly
        checkSequenceReferences(mainSequence, idMap);
        for (SequenceExpression exp : subSequences) {
            checkSequenceReferences(exp, idMap);
        }
        //check if circular references
        Stack<String> callstack = new Stack();
        for (SequenceExpression exp : subSequences) {
            exp.eval(callstack);
        }
        callstack = new Stack();
        mainSequence.eval(callstack);
    }

    /**
     * The declaration itself is emitted before its main sequence.
     */
    public void generate(Generator gen, Stack results) throws InterpretationException {
        gen.generate(results, this);
        mainSequence.generate(gen, results);
    }

    @Override
    public String toString() {
        return filterName;
    }

    List<SequenceExpression> getSequences() {
        return subSequences;
    }

    SequenceExpression getMainSequence() {
        return mainSequence;
    }

    private void handleIDs(TppTree tree) throws InterpretationException {
        // Only the first accepted ID becomes the name; later IDs are ignored.
        if (filterName == null) {
            if (handleCallstack.contains(tree.getText())) {
                throw new InterpretationException(tree.getText() + " already declared");
            }
            filterName = tree.getText();
            handleCallstack.add(filterName);
        }
    }

    /**
     * Throws on the first referenced name that has no entry in idMap; otherwise returns the
     * referenced names unchanged.
     */
    private Set<String> checkSequenceReferences(SequenceExpression seq, Map<String, SequenceExpression> idMap) throws InterpretationException {
        Set<String> referencedIDs = seq.getReferencedSequences();
        for (String name : referencedIDs) {
            SequenceExpression sequenceDefinition = idMap.get(name);
            if (sequenceDefinition == null) {
                throw new InterpretationException("The sequence " + name + " is not defined.");
            }
        }
        return referencedIDs;
    }
}

package se.pelrabex.tpp2.interpreter.generation;

import se.pelrabex.tpp2.interpreter.TppTree;
import se.pelrabex.tpp2.parser.Tpp2Parser;

/**
 * Collects the action object declaration, "actionobject is &lt;kind&gt;;", from visited nodes.
 */
public class ActionObjectDeclaration {

    private boolean active;
    private DataType actionObject;
    private String metaType;

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * @return the declared kind, or null until it has been read
     */
    public DataType getActionObject() {
        return actionObject;
    }

    /**
     * Reads the kind: a symbol type, a user symbol type after "s@", "static" or "selection", until
     * the statement end.
     */
    void handle(TppTree tree) {
        int type = tree.token.getType();
        switch (type) {
            case Tpp2Parser.METATYPE_SYMBOL:
                metaType = tree.getText();
                break;
            case Tpp2Parser.STATIC:
                actionObject = DataType.STATIC;
                break;
            case Tpp2Parser.MODEL_SELECTION:
                actionObject = DataType.MODEL_SELECTION;
                break;
            case Tpp2Parser.STATEMENTEND:
                //We stop collecting at the first encounter of this token.
                active = false;
                break;
            default:
                // A symbol type token, or the name of a user symbol type after its meta type.
                if (type >= Tpp2Parser.ACTIVITY && type <= Tpp2Parser.TIME || metaType != null
                        && (type == Tpp2Parser.SYMBOL || type == Tpp2Parser.ID
                        || type == Tpp2Parser.MODEL || type == Tpp2Parser.TYPE)) {
                    actionObject = DataType.fromString(metaType, tree.getText());
                }
                break;
        }
    }
}

package se.pelrabex.tpp2.interpreter.generation;

import se.pelrabex.tpp2.interpreter.TppTree;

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
     * token 92 ends the declaration.
     */
    void handle(TppTree tree) {
        int type = tree.token.getType();
        switch (type) {
            case 69:
                metaType = tree.getText();
                break;
            case 86:
                actionObject = DataType.STATIC;
                break;
            case 94:
                actionObject = DataType.MODEL_SELECTION;
                break;
            case 92:
                //We stop collecting at the first encounter of this token.
                active = false;
                break;
            default:
                // A symbol type token, or the name of a user symbol type after its meta type.
                if (type >= 4 && type <= 28 || metaType != null && (type == 68 || type == 105
                        || type == 106 || type == 110)) {
                    actionObject = DataType.fromString(metaType, tree.getText());
                }
                break;
        }
    }
}

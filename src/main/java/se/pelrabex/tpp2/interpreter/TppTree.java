package se.pelrabex.tpp2.interpreter;

import org.antlr.runtime.tree.CommonTree;

/**
 * Helper class for walking the correct, workable, abstract syntax tree instead of the obscure useless stuff the parser
 * produces.
 */
public class TppTree {

    /**
     * Holds a tree token.
     */
    public final Token token = new Token();
    private CommonTree delegate;

    TppTree(CommonTree delegate) {
        this.delegate = delegate;
    }

    /**
     * 
     * @return the text of this node
     */
    public String getText() {
        return delegate.getText();
    }
   /**
    * 
    * @return is this a nil node
    */
    public boolean isNil() {
        return delegate.isNil();
    }
    /**
     * 
     * @return number of child nodes
     */
    public int getChildCount() {
        return delegate.getChildCount();
    }
    /**
     * 
     * @param i index to child
     * @return returns the child node
     */
    public TppTree getChild(int i) {
        // Each call wraps the child in a new TppTree, so wrappers are not identical across calls.
        return new TppTree((CommonTree) delegate.getChild(i));
    }

    /**
     * Token class
     */
    public class Token {
       /**
        * 
        * @return the type of this token
        */
        public int getType() {
            return delegate.token.getType();
        }
    }
}

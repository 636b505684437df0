package app.graph.tree;

import app.editor.EditorValue;

/**
 * A node's cached value, switched on and off by the view.
 */
public class NodeCache {
    private final EditorValue value = new EditorValue();
    /**
     * Starts valid. The EditorValue is made once, and getValue always hands back that same object.
     */
    private boolean valid = true;

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public EditorValue getValue() {
        return value;
    }
}

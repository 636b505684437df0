package app.graph.tree;

import app.editor.EditorValue;
import app.editor.internal.Graph;
import app.reflect.GraphElement;
import app.reflect.NodeLookup;

/**
 * A lookup that resolves each node to an editor value of the graph.
 */
abstract class ValueLookup implements NodeLookup {
    private final Graph graph;

    ValueLookup(Graph graph) {
        this.graph = graph;
    }

    /**
     * The item must be a GraphElement. The subclass's value is returned as it is, null included.
     */
    public Object get(Object item) {
        return resolveValue(graph, (GraphElement) item);
    }

    public boolean getBool(Object item) {
        return get(item) != null;
    }

    /**
     * A null result makes getBool false for that item.
     */
    abstract EditorValue resolveValue(Graph graph, GraphElement item);
}

package app.graph.tree;

import app.editor.internal.Graph;
import app.reflect.GraphElement;
import app.reflect.GraphNode;
import app.reflect.NodeLookup;

/**
 * Gives the group node whose inner graph holds a node, null for a node of the top graph.
 */
class GroupLookup implements NodeLookup {
    private final Graph graph;

    GroupLookup(Graph graph) {
        this.graph = graph;
    }

    /**
     * The item must be a GraphElement in some graph; identity with the top graph decides the null.
     */
    public Object get(Object item) {
        GraphNode holder = ((GraphElement) item).getGraph();
        return holder == graph ? null : holder.getParentNode();
    }

    public boolean getBool(Object item) {
        // True just for nodes inside a group node's inner graph.
        return get(item) != null;
    }
}

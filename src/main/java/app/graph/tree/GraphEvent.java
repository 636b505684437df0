package app.graph.tree;

import app.reflect.GraphNode;

/**
 * A change in a graph's hierarchy: 0 a node inserted, 1 a node about to be removed, 2 a node
 * changed, 3 nodes attached to another graph, 10 and 11 a batch opened and closed.
 */
public class GraphEvent {
    private final int type;
    private final Object subject;
    private final GraphNode group;

    /**
     * Only code of app.graph.tree can build one; Graph's events reach it through
     * GraphModel.fireEvent.
     */
    GraphEvent(int type, Object subject, GraphNode group) {
        this.type = type;
        this.subject = subject;
        this.group = group;
    }

    public int getType() {
        return type;
    }

    public Object getSubject() {
        return subject;
    }

    /**
     * For type 3, the graph the nodes left.
     */
    public GraphNode getGroup() {
        // Null for the other types, since every other firing passes null.
        return group;
    }
}

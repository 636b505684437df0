package app.reflect;

import java.util.ArrayList;
import java.util.List;

/**
 * A graph: its nodes and edges in order, and the node it lies inside (none for the top graph).
 */
public abstract class GraphNode {
    private final List nodes = new ArrayList();
    private final List edges = new ArrayList();
    private GraphElement parentNode;

    public void removeNode(GraphElement node) {
        // List remove drops the first match only. The node's graph becomes null even if it was not
        // listed here.
        nodes.remove(node);
        node.graph = null;
    }

    /**
     * Adds a node that is in no graph, new or removed before, at the end.
     */
    public void reInsertNode(GraphElement node) {
        // There is no check that the node is new to this graph: adding it twice lists it twice.
        nodes.add(node);
        node.graph = this;
    }

    public void removeEdge(Edge edge) {
        edges.remove(edge);
    }

    public void reInsertEdge(Edge edge) {
        // Edges keep no link back to their graph, unlike nodes.
        edges.add(edge);
    }

    /**
     * Iterates a snapshot, so the graph may change while it runs.
     */
    public NodeIterator children() {
        return new GraphNodeGroup((GraphElement[]) nodes.toArray(new GraphElement[nodes.size()])).iterator();
    }

    /**
     * Moves the listed nodes from this graph to the end of target, in their order.
     */
    public void attach(GraphNodeGroup group, GraphNode target) {
        for (NodeIterator itr = group.iterator(); itr.hasNext(); itr.advance()) {
            GraphElement node = itr.next();
            // Each node leaves this list and joins the end of target's. Target may be this graph,
            // which just moves the nodes to the end.
            nodes.remove(node);
            target.nodes.add(node);
            node.graph = target;
        }
    }

    public int getCount() {
        return nodes.size();
    }

    public GraphElement getParentNode() {
        return parentNode;
    }

    public void setParentNode(GraphElement parentNode) {
        this.parentNode = parentNode;
    }
}

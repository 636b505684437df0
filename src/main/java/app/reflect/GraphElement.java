package app.reflect;

/**
 * A node of a graph, shown by its label.
 */
public class GraphElement {
    private String label;
    // set by the GraphNode that holds this node, null while it is in none
    GraphNode graph;

    public GraphElement(String label) {
        this.label = label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public GraphNode getGraph() {
        return graph;
    }

    /**
     * Gives the label itself, so a null label makes toString return null.
     */
    public String toString() {
        return label;
    }
}

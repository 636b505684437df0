/*
 * Wraps a node array in a fixed order and hands out cursors over it.
 */
package app.reflect;

/**
 * Nodes in a fixed order.
 */
public class GraphNodeGroup {
    private final GraphElement[] nodes;

    public GraphNodeGroup(GraphElement[] nodes) {
        // The array is kept without copying, so later writes to it show through.
        this.nodes = nodes;
    }

    public int size() {
        return nodes.length;
    }

    /**
     * Each cursor starts at index 0 and next does not move it, so a loop must call advance.
     */
    public NodeIterator iterator() {
        return new NodeIterator() {
            private int index;

            public boolean hasNext() {
                return index < nodes.length;
            }

            public GraphElement next() {
                // Calling next past the end throws ArrayIndexOutOfBoundsException.
                return nodes[index];
            }

            public void advance() {
                index++;
            }
        };
    }

    /**
     * On an empty group this and getLast throw ArrayIndexOutOfBoundsException.
     */
    public GraphElement getNode() {
        return nodes[0];
    }

    public GraphElement getLast() {
        return nodes[nodes.length - 1];
    }
}

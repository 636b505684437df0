/*
 * Receives graph events through a single handleEvent callback.
 */
package app.graph.tree;

public interface TreeEventListener {
    void handleEvent(GraphEvent event);
}

/*
 * Ties a tree selection to a graph model: the constructor registers one sync listener on the root
 * group for both graph and selection events, and clear detaches that same listener before emptying
 * the selection.
 */
package app.graph.tree;

import app.reflect.GraphElement;

import java.util.Collection;
import java.util.Iterator;

import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreePath;

/**
 * A tree selection that follows the graph's selection.
 */
class GraphSelectionModel extends DefaultTreeSelectionModel {
    final GraphModel graphModel;
    private final SelectionSyncListener listener;

    GraphSelectionModel(GraphModel graphModel) {
        this.graphModel = graphModel;
        this.listener = new SelectionSyncListener(this, null);
        graphModel.rootGroup().addGraphListener(listener);
        graphModel.rootGroup().addSelectionListener(listener);
    }

    /**
     * Removal needs the very listener instance added in the constructor, which is why it is kept
     * in a field.
     */
    void clear() {
        graphModel.rootGroup().removeGraphListener(listener);
        graphModel.rootGroup().removeSelectionListener(listener);
        clearSelection();
    }

    /**
     * Drops the paths whose node has left the graph.
     */
    void commit(Collection paths) {
        for (Iterator itr = paths.iterator(); itr.hasNext(); ) {
            GraphElement node = (GraphElement) ((TreePath) itr.next()).getLastPathComponent();
            // A node taken out of its graph reports a null graph, and its path is dropped through
            // the iterator, so paths must be a modifiable collection of TreePaths ending in
            // GraphElements.
            if (node.getGraph() == null) {
                itr.remove();
            }
        }
    }
}

/*
 * Mirrors a graph's node selection into a GraphSelectionModel's tree paths. Each affected node
 * becomes a path made of the model's pathTo ancestors plus the node itself. That path is then
 * added to or removed from the tree selection to match the graph's current state. Events with id
 * 12 and 13 bracket batches: inside a batch, changes are collected in two sets and applied
 * together when the outermost batch closes.
 */
package app.graph.tree;

import app.editor.internal.Graph;
import app.editor.internal.GraphSelectionSource;
import app.editor.internal.SelectionEvent;
import app.reflect.GraphElement;
import app.reflect.GraphEventType;
import app.reflect.GraphSelectionListener;

import java.util.Collection;
import java.util.HashSet;

import javax.swing.tree.TreePath;

class SelectionSyncListener implements GraphSelectionSource, GraphSelectionListener {
    private final GraphSelectionModel owner;
    /**
     * Nesting count of open batches. While it is above zero, paths are queued instead of applied.
     */
    int batchDepth;
    /**
     * Both collections are HashSets of TreePath. A path is in at most one of the two, since adding
     * it to one removes it from the other, so the last change to a node inside a batch wins.
     */
    Collection pendingSelect;
    Collection pendingDeselect;

    public void onGraph2DSelectionEvent(SelectionEvent event) {
        boolean flag = GraphModel.flag;
        if (event.getItem() instanceof GraphElement) {
            GraphElement node = (GraphElement)event.getItem();
            TreePath path = (new TreePath(this.owner.graphModel
                .pathTo(node))).pathByAddingChild(node);
            // The graph's current selection flag, read here, decides between add and remove, so
            // even a late event yields the present state.
            boolean selected = event.getGraph().isSelected(node);
            if (selected) {
                if (this.batchDepth > 0) {
                    this.pendingSelect.add(path);
                    this.pendingDeselect.remove(path);
                    if (!flag) {
                        return;
                    }
                }

                this.owner.addSelectionPath(path);
                if (!flag) {
                    return;
                }
            }

            if (this.batchDepth > 0) {
                this.pendingDeselect.add(path);
                this.pendingSelect.remove(path);
                if (!flag) {
                    return;
                }
            }

            this.owner.removeSelectionPath(path);
        }
    }

    public void onGraphEvent(GraphEventType event) {
        boolean flag = GraphModel.flag;
        if (event.getId() == 12) {
            ++this.batchDepth;
            if (!flag) {
                return;
            }
        }

        // The queue is flushed only when the outermost batch ends. Pending selections go first,
        // then deselections, and each set is passed to owner.commit, applied and then emptied.
        if (event.getId() == 13) {
            --this.batchDepth;
            if (this.batchDepth != 0) {
                return;
            }

            this.owner.commit(this.pendingSelect);
            if (!this.pendingSelect.isEmpty()) {
                this.owner.addSelectionPaths((TreePath[])this.pendingSelect
                    .toArray(new TreePath[this.pendingSelect.size()]));
                this.pendingSelect.clear();
            }

            this.owner.commit(this.pendingDeselect);
            if (this.pendingDeselect.isEmpty()) {
                return;
            }

            this.owner.removeSelectionPaths((TreePath[])this.pendingDeselect
                .toArray(new TreePath[this.pendingDeselect.size()]));
            this.pendingDeselect.clear();
            if (!flag) {
                return;
            }
        }

        // Id 6 carries a single node as its item. That node is resynced the same way as in a
        // selection event, with the graph taken from the node.
        if (event.getId() != 6) {
            return;
        }
        GraphElement node = (GraphElement)event.getItem();
        Graph graph = (Graph) node.getGraph();
        TreePath path = (new TreePath(this.owner.graphModel
            .pathTo(node))).pathByAddingChild(node);
        boolean selected = graph.isSelected(node);
        if (selected) {
            if (this.batchDepth > 0) {
                this.pendingSelect.add(path);
                this.pendingDeselect.remove(path);
                if (!flag) {
                    return;
                }
            }

            this.owner.addSelectionPath(path);
            if (!flag) {
                return;
            }
        }

        if (this.batchDepth > 0) {
            this.pendingDeselect.add(path);
            this.pendingSelect.remove(path);
            if (!flag) {
                return;
            }
        }

        this.owner.removeSelectionPath(path);
    }

    private SelectionSyncListener(GraphSelectionModel owner) {
        this.owner = owner;
        this.batchDepth = 0;
        this.pendingSelect = new HashSet();
        this.pendingDeselect = new HashSet();
    }

    /**
     * The helper argument is not used.
     */
    SelectionSyncListener(GraphSelectionModel owner, TreeEventHelper helper) {
        this(owner);
    }

}

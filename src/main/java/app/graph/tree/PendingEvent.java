/*
 * Stores one tree model event and replays it later to the listeners in a list.
 */
package app.graph.tree;

import java.util.List;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;

/**
 * A tree model event held back during a batch: kind 0 nodes removed, 1 inserted, 2 changed.
 */
class PendingEvent {
    final TreeModelEvent event;
    private final byte kind;

    PendingEvent(TreeModelEvent event, byte kind) {
        this.event = event;
        this.kind = kind;
    }

    void dispatch(List listeners) {
        // The listeners are copied into an array first, so one that adds or removes listeners
        // while being called cannot disturb the loop.
        TreeModelListener[] list = (TreeModelListener[]) listeners.toArray(new TreeModelListener[listeners.size()]);
        for (int i = 0; i < list.length; i++) {
            if (kind == 0) {
                list[i].treeNodesRemoved(event);
            } else if (kind == 1) {
                list[i].treeNodesInserted(event);
            } else {
                // Any kind other than 0 or 1 lands here, not only 2.
                list[i].treeNodesChanged(event);
            }
        }
    }
}

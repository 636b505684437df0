/*
 * Turns graph change events into Swing TreeModelEvents for the listeners of a GraphTreeModel.
 * Outside a batch, each insertion, removal or change is fired at once. Between event types 10 and
 * 11, events are queued as PendingEvents with a kind byte, and when the outermost batch closes the
 * queue is replayed or collapsed into one structure change. Moves and group changes are sent as
 * removals followed by insertions, and notifySubtree extends insertions below shown group nodes to
 * their children. prepareFlush and flushCache on the tree model bracket each batch flush.
 */
package app.graph.tree;

import app.reflect.GraphElement;
import app.reflect.GraphNode;
import app.reflect.GraphNodeGroup;
import app.reflect.NodeIterator;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreePath;

class TreeEventDispatcher implements TreeEventListener {
    private final GraphTreeModel treeModel;
    // queued while depth > 0; kind 0 = removed, 1 = inserted, 2 = changed
    private List pendingEvents;
    /**
     * Batch nesting level. The dispatcher fires events directly only when it is zero.
     */
    private int depth;

    /**
     * Each branch either fires now or queues, depending on depth. With GraphModel.flag unset, each
     * case returns at its end instead of falling into the next one.
     */
    public void handleEvent(GraphEvent event) {
        boolean flag = GraphModel.flag;
        GraphElement element;
        Object[] path;
        int[] indices;
        Object[] subjects;
        TreeModelEvent modelEvent;

        switch (event.getType()) {
            case 10:
                // A nested begin only raises the level.
                ++depth;
                if (!flag) {
                    return;
                }
            // At the end of the outermost batch the queue is flushed. More than 500 events become
            // one structure change at the root, 2 to 500 become one structure change at the
            // innermost group holding them, and 0 or 1 are dispatched as recorded. The queue is
            // then cleared and flushCache is called.
            case 11:
                --depth;
                if (depth != 0) {
                    return;
                }
                // prepareFlush runs before any queued event is sent.
                treeModel.prepareFlush();
                finish: {
                    perEvent: {
                        int count = pendingEvents.size();
                        merge: if (count > 1) {
                            // For example, 600 queued events produce one root-level structure
                            // change, and the common-group search is skipped.
                            if (count > 500) {
                                fireStructureChanged(new TreeModelEvent(this, new Object[]{treeModel.getRoot()}));
                                if (!flag) {
                                    break perEvent;
                                }
                            }
                            // one structure change below the innermost group holding all queued changes
                            GraphNode common = null;
                            // Folds commonGroup over the graphs of the events' last path
                            // components, so three events under groups A, B and C give
                            // commonGroup(commonGroup(A, B), C). An element with a null graph
                            // leaves the result unchanged, and any component that is not an
                            // element falls back to the root group.
                            for (int n = 0; n < count; n++) {
                                Object last = ((PendingEvent) pendingEvents.get(n)).event.getTreePath()
                                        .getLastPathComponent();
                                if (flag) {
                                    break merge;
                                }
                                if (!(last instanceof GraphElement)) {
                                    common = treeModel.groups.rootGroup();
                                    break;
                                }
                                GraphNode graph = ((GraphElement) last).getGraph();
                                if (common == null) {
                                    common = graph;
                                } else if (graph != null) {
                                    common = treeModel.groups.commonGroup(common, graph);
                                }
                            }
                            if (common != null) {
                                fireStructureChanged(new TreeModelEvent(this,
                                        new TreePath(treeModel.groups.pathTo(common))));
                            } else {
                                fireStructureChanged(new TreeModelEvent(this, new Object[]{treeModel.getRoot()}));
                            }
                            break perEvent;
                        }
                        // Each PendingEvent is replayed to the model's listeners according to its
                        // kind.
                        for (int n = 0; n < count; n++) {
                            ((PendingEvent) pendingEvents.get(n)).dispatch(treeModel.listeners);
                            if (flag) {
                                break finish;
                            }
                        }
                    }
                    pendingEvents.clear();
                    treeModel.flushCache();
                }
                if (!flag) {
                    return;
                }
            // For an insertion, the path holds the element's ancestors and the index comes from
            // indexOf. The event is fired at depth zero and queued as kind 1 otherwise.
            case 0:
                element = (GraphElement)event.getSubject();
                path = treeModel.groups.pathTo(element);
                indices = new int[]{GraphTreeModel.indexOf(treeModel, element)};
                subjects = new Object[]{element};
                modelEvent = new TreeModelEvent(this, path, indices, subjects);
                // A direct insertion returns here, so the event goes into pendingEvents only
                // inside a batch.
                if (depth == 0) {
                    fireNodesInserted(modelEvent);
                    if (!flag) {
                        return;
                    }
                }
                pendingEvents.add(new PendingEvent(modelEvent, (byte) 1));
                if (!flag) {
                    return;
                }
            // Type 1 removes a node. The removal index is read before the element's own child list
            // is dropped, and inside a batch the event is queued as kind 0.
            case 1:
                element = (GraphElement)event.getSubject();
                path = treeModel.groups.pathTo(element);
                indices = new int[]{GraphTreeModel.removeIndex(treeModel, element)};
                subjects = new Object[]{element};
                treeModel.childLists.remove(element);
                modelEvent = new TreeModelEvent(this, path, indices, subjects);
                if (depth == 0) {
                    fireNodesRemoved(modelEvent);
                    if (!flag) {
                        return;
                    }
                }
                pendingEvents.add(new PendingEvent(modelEvent, (byte) 0));
                if (!flag) {
                    return;
                }
            // Type 4 is handled only while the model reports busy, and it then falls into the type
            // 2 branch.
            case 4:
                if (!GraphTreeModel.isBusy(treeModel)) {
                    return;
                }
            // When the model is not busy, type 2 is a plain change event. When it is busy, the
            // element is treated as moved: it is unlinked and reported removed at the index
            // removeIndex gives, then reported inserted at the index indexOf gives. The removal is
            // always sent or queued before the insertion.
            case 2:
                element = (GraphElement)event.getSubject();
                path = treeModel.groups.pathTo(element);
                indices = new int[1];
                subjects = new Object[1];
                if(!GraphTreeModel.isBusy(treeModel)){
                indices[0] = GraphTreeModel.changeIndex(treeModel, element);
                subjects[0] = element;
                modelEvent = new TreeModelEvent(this, path, indices, subjects);
                if (depth == 0) {
                    fireNodesChanged(modelEvent);
                    if (!flag) {
                        return;
                    }
                }
                pendingEvents.add(new PendingEvent(modelEvent, (byte) 2));
                if (!flag) {
                    return;
                }
                }
                treeModel.unlinkNode(element);
                indices[0] = GraphTreeModel.removeIndex(treeModel, element);
                subjects[0] = element;
                modelEvent = new TreeModelEvent(this, path, indices, subjects);
                if(depth==0){
                    fireNodesRemoved(modelEvent);
                    if(flag)
                        pendingEvents.add(new PendingEvent(modelEvent, (byte) 0));
                }else{
                    pendingEvents.add(new PendingEvent(modelEvent, (byte) 0));
                }
                // indexOf is read only after the removal has been fired or queued.
                indices = new int[]{GraphTreeModel.indexOf(treeModel, element)};
                subjects = new Object[]{element};
                modelEvent = new TreeModelEvent(this, path, indices, subjects);
                if(depth==0){
                    fireNodesInserted(modelEvent);
                    // A direct insertion flushes the cache here, as the batch flush does after its
                    // replay.
                    treeModel.flushCache();
                    if(!flag)
                        return;
                }
                pendingEvents.add(new PendingEvent(modelEvent, (byte) 1));
                if(!flag)
                    return;
            // For types 3 and 8, removals are reported under the path to event.getGroup() and
            // insertions under the path to group.getNode(). Each member that the group view shows
            // then has its children announced by notifySubtree.
            case 3:
            case 8:
                GraphNodeGroup group = (GraphNodeGroup)event.getSubject();
                path = treeModel.groups.pathTo(event.getGroup());
                NodeIterator ite = group.iterator();
                // take every member out first, then insert them again below the group node
                while(ite.hasNext()){
                    element = ite.next();
                    // Each member is unlinked before its removal index is read, as in the move
                    // branch.
                    treeModel.unlinkNode(element);
                    indices = new int[]{GraphTreeModel.removeIndex(treeModel, element)};
                    subjects = new Object[]{element};
                    modelEvent = new TreeModelEvent(this, path,indices,subjects);
                    if(flag){
                        if(depth==0)
                            return;
                        element = ite.next();
                        indices = new int[]{GraphTreeModel.indexOf(treeModel, element)};
                        subjects = new Object[]{element};
                        modelEvent = new TreeModelEvent(this, path, indices,subjects);
                        pendingEvents.add(new PendingEvent(modelEvent, (byte) 1));
                        if(treeModel.groups.isShown(element))
                            notifySubtree(element);
                        ite.advance();
                        return;
                    }
                    if(depth==0){
                        fireNodesRemoved(modelEvent);
                    }else{
                        pendingEvents.add(new PendingEvent(modelEvent, (byte) 0));
                    }
                    ite.advance();
                }
                path = treeModel.groups.pathTo(group.getNode());
                ite = group.iterator();
                while(ite.hasNext()){
                    element = ite.next();
                    indices = new int[]{GraphTreeModel.indexOf(treeModel, element)};
                    subjects = new Object[]{element};
                    modelEvent = new TreeModelEvent(this, path, indices,subjects);
                    if(depth == 0){
                        fireNodesInserted(modelEvent);
                        treeModel.flushCache();
                        if(flag)
                            pendingEvents.add(new PendingEvent(modelEvent, (byte) 1));
                    }else{
                        pendingEvents.add(new PendingEvent(modelEvent, (byte) 1));
                    }
                    // Only members the group view shows are expanded into their own children.
                    if(treeModel.groups.isShown(element))
                        notifySubtree(element);
                    ite.advance();
                    if (flag)
                        return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Announces every child of the node's group as inserted, recursing into children that are
     * themselves shown, so a newly placed group is followed by its visible descendants. Indices
     * come from changeIndex, and each nesting level adds one stack frame.
     */
    private void notifySubtree(GraphElement node) {
        boolean flag = GraphModel.flag;
        GraphNode group = treeModel.groups.groupOf(node);
        Object[] path = treeModel.groups.pathTo(group);
        NodeIterator ite = group.children();

        while(ite.hasNext()){
            GraphElement ele = ite.next();
            int[] indices = new int[1];
            Object[] subjects = new Object[1];
            indices[0] = GraphTreeModel.changeIndex(treeModel, ele);
            subjects[0] = ele;
            TreeModelEvent modelEvent = new TreeModelEvent(this,path,indices,subjects);
            if(depth == 0){
                fireNodesInserted(modelEvent);
                if(flag)
                    pendingEvents.add(new PendingEvent(modelEvent, (byte) 1));
            }else{
                pendingEvents.add(new PendingEvent(modelEvent, (byte) 1));
            }
            if(treeModel.groups.isShown(ele))
                notifySubtree(ele);
            ite.advance();

            if(flag)
               break;
        }
    }

    private TreeEventDispatcher(GraphTreeModel treeModel) {
        this.treeModel = treeModel;
        this.pendingEvents = new ArrayList();
    }

    /**
     * Listeners are copied into an array first, so adding or removing a listener during dispatch
     * does not disturb this loop. With no listeners, nothing is built.
     */
    private void fireNodesInserted(TreeModelEvent e) {
        boolean flag = GraphModel.flag;
        if (treeModel.listeners == null || treeModel.listeners.isEmpty()) {
            return;
        }
        TreeModelListener[] list = new TreeModelListener[treeModel.listeners.size()];
        treeModel.listeners.toArray(list);
        int i = 0;
        do {
            if (i >= list.length) {
                return;
            }
            list[i].treeNodesInserted(e);
            ++i;
        } while (!flag);

        return;
    }

    /**
     * Uses the same copy-then-notify pattern as fireNodesInserted, calling treeNodesChanged.
     */
    private void fireNodesChanged(TreeModelEvent e) {
        boolean flag = GraphModel.flag;
        if (treeModel.listeners == null || treeModel.listeners.isEmpty()) {
            return;
        }
        TreeModelListener[] list = new TreeModelListener[treeModel.listeners.size()];
        treeModel.listeners.toArray(list);
        int i = 0;
        do {
            if (i >= list.length) {
                return;
            }
            list[i].treeNodesChanged(e);
            ++i;
        } while (!flag);

        return;
    }

    /**
     * Uses the same copy-then-notify pattern as fireNodesInserted, calling treeNodesRemoved.
     */
    private void fireNodesRemoved(TreeModelEvent e) {
        boolean flag = GraphModel.flag;
        if (treeModel.listeners == null || treeModel.listeners.isEmpty()) {
            return;
        }
        TreeModelListener[] list = new TreeModelListener[treeModel.listeners.size()];
        treeModel.listeners.toArray(list);
        int i = 0;
        do {
            if (i >= list.length) {
                return;
            }
            list[i].treeNodesRemoved(e);
            ++i;
        } while (!flag);

        return;
    }

    /**
     * Uses the same copy-then-notify pattern as fireNodesInserted, calling treeStructureChanged.
     */
    private void fireStructureChanged(TreeModelEvent e) {
        boolean flag = GraphModel.flag;
        if (treeModel.listeners == null || treeModel.listeners.isEmpty()) {
            return;
        }
        TreeModelListener[] list = new TreeModelListener[treeModel.listeners.size()];
        treeModel.listeners.toArray(list);
        int i = 0;
        do {
            if (i >= list.length) {
                return;
            }
            list[i].treeStructureChanged(e);
            ++i;
        } while (!flag);

        return;
    }

    /**
     * The owner argument is not used.
     */
    TreeEventDispatcher(GraphTreeModel treeModel, TreeModelOwner owner) {
        this(treeModel);
    }

}

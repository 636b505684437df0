package app.graph.tree;

import app.reflect.GraphElement;
import app.reflect.GraphNode;
import app.reflect.NodeIterator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * The hierarchy as a Swing tree: the top graph is the root, and a group node's inner graph lies
 * under it. Children are answered from the lists the tree last saw, which the dispatcher keeps in
 * step with the events it sends and which are rebuilt from the graph after each flush.
 */
class GraphTreeModel implements TreeModel {
    final GraphModel groups;
    final List listeners = new ArrayList();
    // each parent's children as the tree last saw them
    final Map childLists = new HashMap();
    private final TreeEventDispatcher dispatcher;
    private boolean busy;

    GraphTreeModel(GraphModel groups) {
        this.groups = groups;
        this.dispatcher = new TreeEventDispatcher(this, null);
        groups.addTreeEventListener(dispatcher);
    }

    /**
     * Reads a parent's children from the graph only on first request. Later calls answer from that
     * cached list, not from the graph.
     */
    private List childrenOf(Object parent) {
        List children = (List) childLists.get(parent);
        if (children == null) {
            children = new ArrayList();
            readChildren(parent, children);
            childLists.put(parent, children);
        }
        return children;
    }

    private void readChildren(Object parent, List children) {
        GraphNode graph = null;
        if (parent == getRoot()) {
            graph = groups.rootGroup();
        } else if (groups.isGroupNode((GraphElement) parent)) {
            graph = groups.groupOf((GraphElement) parent);
        }
        if (graph != null) {
            for (NodeIterator itr = graph.children(); itr.hasNext(); itr.advance()) {
                children.add(itr.next());
            }
        }
    }

    private Object parentOf(GraphElement node) {
        GraphNode graph = node.getGraph();
        // A node of the top graph hangs under the root data, any other under the group node whose
        // inner graph holds it. The node must be in some graph.
        return graph == groups.rootGroup() ? getRoot() : graph.getParentNode();
    }

    /**
     * The node's index among its parent's children now. A cached list of that parent takes the node
     * there, unless the parent does not show its children (a stored node). The lists of the nodes
     * under it are dropped: while it was out of the tree, no change beneath it was reported.
     */
    static int indexOf(GraphTreeModel model, GraphElement node) {
        // Dropped first, so the node's subtree is read fresh from the graph when next asked.
        model.dropLists(node);
        int index = 0;
        // Counts the node's place in its graph now, e.g. 1 for [x, node, y]. The node must be in
        // that graph, or the count runs off the end.
        for (NodeIterator itr = node.getGraph().children(); itr.next() != node; itr.advance()) {
            index++;
        }
        Object parent = model.parentOf(node);
        List children = (List) model.childLists.get(parent);
        if (children != null && !model.isLeaf(parent)) {
            // Remove then insert, so the node appears once, at its place in the graph, whether it
            // was listed before or not.
            children.remove(node);
            children.add(index, node);
        }
        return index;
    }

    private void dropLists(GraphElement node) {
        childLists.remove(node);
        // Recurses through inner graphs, so every list below the node goes, not just its own.
        GraphNode inner = groups.groupOf(node);
        if (inner != null) {
            for (NodeIterator itr = inner.children(); itr.hasNext(); itr.advance()) {
                dropLists(itr.next());
            }
        }
    }

    /**
     * The node's index in the cached list that holds it, as the tree last saw it; the node leaves
     * that list. -1 when no list holds it.
     */
    static int removeIndex(GraphTreeModel model, GraphElement node) {
        // Takes the first list that holds the node. If two held it, which one answers depends on
        // map order, which is not fixed.
        for (Iterator itr = model.childLists.values().iterator(); itr.hasNext(); ) {
            List children = (List) itr.next();
            int index = children.indexOf(node);
            if (index >= 0) {
                children.remove(index);
                return index;
            }
        }
        return -1;
    }

    static int changeIndex(GraphTreeModel model, GraphElement node) {
        // Builds the parent's list if none is cached; -1 when that list lacks the node.
        return model.childrenOf(model.parentOf(node)).indexOf(node);
    }

    static boolean isBusy(GraphTreeModel model) {
        return model.busy;
    }

    void prepareFlush() {
        // Stays set until flushCache runs; isBusy reports it.
        busy = true;
    }

    /**
     * Rebuilds every cached list in place from the graph. None is dropped: the tree may still
     * hold it.
     */
    void flushCache() {
        busy = false;
        for (Iterator itr = childLists.entrySet().iterator(); itr.hasNext(); ) {
            Map.Entry entry = (Map.Entry) itr.next();
            List children = (List) entry.getValue();
            // Cleared and refilled rather than replaced, so anyone holding this list object sees
            // the new children.
            children.clear();
            readChildren(entry.getKey(), children);
        }
    }

    void unlinkNode(GraphElement node) {
        // Drops only the node's own list; the lists of nodes under it stay.
        childLists.remove(node);
    }

    void clearAll() {
        // Stops the dispatcher's events before emptying the cache and the listener list.
        groups.removeTreeEventListener(dispatcher);
        childLists.clear();
        listeners.clear();
    }

    public Object getRoot() {
        return groups.getRootData();
    }

    public Object getChild(Object parent, int index) {
        // An index outside the cached list's range throws IndexOutOfBoundsException.
        return childrenOf(parent).get(index);
    }

    public int getChildCount(Object parent) {
        return childrenOf(parent).size();
    }

    public boolean isLeaf(Object node) {
        // The root is never a leaf. Any other node must be a GraphElement, and is a leaf unless it
        // is a group node.
        return node != getRoot() && !groups.isGroupNode((GraphElement) node);
    }

    /**
     * Renames the node to the edited text.
     */
    public void valueForPathChanged(TreePath path, Object newValue) {
        GraphElement node = (GraphElement) path.getLastPathComponent();
        // String.valueOf turns a null value into the text null.
        node.setLabel(String.valueOf(newValue));
        // The label is set before the event fires, so listeners read the new text.
        GraphModel.fireEvent(groups.rootGroup(), 2, node, null);
    }

    public int getIndexOfChild(Object parent, Object child) {
        return childrenOf(parent).indexOf(child);
    }

    public void addTreeModelListener(TreeModelListener listener) {
        listeners.add(listener);
    }

    public void removeTreeModelListener(TreeModelListener listener) {
        listeners.remove(listener);
    }
}

package app.graph.tree;

import app.editor.internal.Graph;
import app.reflect.Edge;
import app.reflect.GraphElement;
import app.reflect.GraphNode;
import app.reflect.NodeIterator;
import app.reflect.NodeLookup;
import app.util.BooleanValueProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The hierarchy of a graph: which nodes hold an inner graph, shown under them (group nodes) or
 * kept hidden (stored nodes), the routes of its edges, and the listeners told of its changes.
 */
public class GraphModel {
    // read by the loops of this package as a flow flag; never set
    public static boolean flag;
    /**
     * There is one model per graph object, and the map keeps every registered graph and its model
     * reachable.
     */
    private static final Map models = new HashMap();

    private final Graph graph;
    private final Map innerGraphs = new HashMap();
    private final Set groupNodes = new HashSet();
    private final Map routes = new HashMap();
    private final List treeListeners = new ArrayList();

    private GraphModel(Graph graph) {
        this.graph = graph;
    }

    /**
     * Each graph has one model, so every caller sees the same hierarchy.
     */
    public static GraphModel create(Graph graph) {
        // A second call with the same graph returns the first model, with its group nodes and
        // listeners.
        GraphModel model = (GraphModel) models.get(graph);
        if (model == null) {
            model = new GraphModel(graph);
            models.put(graph, model);
        }
        return model;
    }

    /**
     * Hands a change to the tree listeners of the model of the given top graph, if it has one.
     */
    public static void fireEvent(Graph graph, int type, Object subject, GraphNode group) {
        // Inner graphs, and top graphs never passed to create, have no entry, so their events are
        // dropped.
        GraphModel model = (GraphModel) models.get(graph);
        if (model == null) {
            return;
        }
        GraphEvent event = new GraphEvent(type, subject, group);
        // The listeners are copied first, so a listener may remove itself while being told.
        Object[] listeners = model.treeListeners.toArray();
        for (int i = 0; i < listeners.length; i++) {
            ((TreeEventListener) listeners[i]).handleEvent(event);
        }
    }

    public void addTreeEventListener(TreeEventListener listener) {
        treeListeners.add(listener);
    }

    public void removeTreeEventListener(TreeEventListener listener) {
        treeListeners.remove(listener);
    }

    public Object getRootData() {
        return graph;
    }

    public Graph rootGroup() {
        return graph;
    }

    public boolean isGroupNode(GraphElement node) {
        return groupNodes.contains(node);
    }

    public boolean isStoredNode(GraphElement node) {
        // A stored node has an inner graph but is not a group node.
        return innerGraphs.containsKey(node) && !groupNodes.contains(node);
    }

    /**
     * Stored nodes are hidden, so only group nodes count as shown.
     */
    public boolean isShown(GraphElement node) {
        return isGroupNode(node);
    }

    /**
     * The node keeps its inner graph, or gets a new empty one.
     */
    public void setGroupNode(GraphElement node) {
        GraphNode inner = groupOf(node);
        // A stored node passed here becomes a group node and keeps its inner graph.
        changeState(node, inner == null ? new Graph() : inner, true);
    }

    public void setStoredNode(GraphElement node, GraphNode inner) {
        changeState(node, inner, false);
    }

    /**
     * The node becomes plain and its inner graph is dropped.
     */
    public void clearStoredNode(GraphElement node) {
        changeState(node, null, false);
    }

    private void changeState(GraphElement node, GraphNode inner, boolean group) {
        // Event 1 goes out before the change and event 0 after it, so listeners drop the node in
        // its old state and add it back in its new one.
        fireEvent(graph, 1, node, null);
        GraphNode old = (GraphNode) innerGraphs.remove(node);
        if (old != null) {
            // The old inner graph is detached, so its top() no longer climbs into this hierarchy.
            old.setParentNode(null);
        }
        // The node is removed from the group nodes first, so it stays a group node only when group
        // is true again.
        groupNodes.remove(node);
        // A null inner graph leaves a plain node, neither group nor stored.
        if (inner != null) {
            // The parent link makes the inner graph's top() resolve to this hierarchy's top, where
            // its events and selection go.
            inner.setParentNode(node);
            innerGraphs.put(node, inner);
            if (group) {
                groupNodes.add(node);
            }
        }
        fireEvent(graph, 0, node, null);
    }

    public GraphNode getStoredNode(GraphElement node) {
        // Null for group nodes, even though they have an inner graph.
        return isStoredNode(node) ? (GraphNode) innerGraphs.get(node) : null;
    }

    /**
     * The inner graph of a group or stored node, else null.
     */
    public GraphNode groupOf(GraphElement node) {
        return (GraphNode) innerGraphs.get(node);
    }

    /**
     * Every node of the hierarchy, those inside stored nodes included, each before its inner
     * graph's nodes.
     */
    public Iterator getNodes() {
        List nodes = new ArrayList();
        collectNodes(graph, nodes);
        return nodes.iterator();
    }

    private void collectNodes(GraphNode parent, List nodes) {
        // Depth-first, each node before its inner graph; the inner graphs of group and stored
        // nodes are both walked.
        for (NodeIterator itr = parent.children(); itr.hasNext(); itr.advance()) {
            GraphElement node = itr.next();
            nodes.add(node);
            GraphNode inner = groupOf(node);
            if (inner != null) {
                collectNodes(inner, nodes);
            }
        }
    }

    /**
     * For a graph, the top graph followed by the nodes it lies inside, outermost first; for a
     * node, the path of the graph holding it.
     */
    public Object[] pathTo(Object item) {
        if (item instanceof GraphElement) {
            // A node that lies in no graph gives just the top graph.
            return pathTo(((GraphElement) item).getGraph());
        }
        LinkedList path = new LinkedList();
        // The walk stops at the top graph or at a graph without a parent node. A group's inner
        // graph gives [graph, group].
        for (GraphNode group = (GraphNode) item; group != null && group != graph && group.getParentNode() != null;
                group = group.getParentNode().getGraph()) {
            path.addFirst(group.getParentNode());
        }
        // The top graph always comes first, so every path has at least one entry.
        path.addFirst(graph);
        return path.toArray();
    }

    /**
     * The innermost graph holding both graphs.
     */
    public GraphNode commonGroup(GraphNode a, GraphNode b) {
        Object[] pathA = pathTo(a);
        Object[] pathB = pathTo(b);
        // Index 0 is always the top graph, so the comparison starts at 1.
        int shared = 1;
        while (shared < pathA.length && shared < pathB.length && pathA[shared] == pathB[shared]) {
            shared++;
        }
        // Two graphs both inside a group's inner graph share [graph, group], so shared is 2 and
        // the result is that inner graph. If the paths differ at index 1, the result is the top
        // graph.
        return shared == 1 ? graph : groupOf((GraphElement) pathA[shared - 1]);
    }

    public GraphElement getSourceNode(Edge edge) {
        // Routes are stored as [source, target]; an edge without a route gives null.
        GraphElement[] ends = (GraphElement[]) routes.get(edge);
        return ends == null ? null : ends[0];
    }

    public GraphElement getTargetNode(Edge edge) {
        GraphElement[] ends = (GraphElement[]) routes.get(edge);
        return ends == null ? null : ends[1];
    }

    public void restoreRoute(Edge edge, GraphElement source, GraphElement target) {
        // This replaces any earlier route of the edge.
        routes.put(edge, new GraphElement[]{source, target});
    }

    public void clearRoute(Edge edge) {
        routes.remove(edge);
    }

    public NodeLookup getNodeLookup() {
        return new GroupNodeProvider(this);
    }

    public NodeLookup getNodeSelectors() {
        return selectors(GraphElement.class);
    }

    public NodeLookup getEdgeSelectors() {
        return selectors(Edge.class);
    }

    /**
     * Answers live whether an item of the given type is selected in the graph.
     */
    private NodeLookup selectors(final Class type) {
        // The selection is read at each call, so answers follow later changes.
        return new BooleanValueProvider() {
            public Object get(Object item) {
                return getBool(item) ? Boolean.TRUE : Boolean.FALSE;
            }

            public boolean getBool(Object item) {
                // Items that are not of the given type answer false even when they are selected.
                return type.isInstance(item) && graph.isSelected(item);
            }
        };
    }
}

package app.editor.internal;

import app.graph.tree.GraphModel;
import app.reflect.GraphElement;
import app.reflect.GraphEventType;
import app.reflect.GraphNode;
import app.reflect.GraphNodeGroup;
import app.reflect.GraphSelectionListener;
import app.reflect.NodeIterator;
import app.reflect.NodeLookup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A graph that reports its changes. The realizers, the selection and the listeners belong to the
 * whole hierarchy and are kept by its top graph, so inner graphs answer alike and their changes
 * reach the same listeners.
 */
public class Graph extends GraphNode {
  /**
   * The realizers and the selection are only filled on the top graph, because every access goes
   * through top().
   */
  private final Map realizers = new HashMap();
  private final Set selection = new HashSet();
  private final List graphListeners = new ArrayList();
  private final List selectionListeners = new ArrayList();
  private final Map properties = new HashMap();

  public Graph() {
  }

  /** The top graph of the hierarchy this graph lies in */
  private Graph top() {
    GraphElement owner = getParentNode();
    // A graph whose parent node lies in no graph is its own top. A group's inner graph climbs
    // through the group to the group's graph.
    return owner == null || owner.getGraph() == null ? this : ((Graph) owner.getGraph()).top();
  }

  public boolean contains(GraphElement node) {
    // Only direct membership counts; a node inside an inner graph is not contained by the outer
    // graph.
    return node.getGraph() == this;
  }

  public NodeIterator nodes() {
    // Only the direct nodes; the nodes of inner graphs are not included.
    return children();
  }

  /**
   * The node's realizer; a plain one until setRealizer gives another.
   */
  public BaseNodeRealizer dataOf(GraphElement node) {
    // The realizer is created on first read and kept, so later calls return the same one. This
    // read fires no event.
    Map map = top().realizers;
    BaseNodeRealizer realizer = (BaseNodeRealizer) map.get(node);
    if (realizer == null) {
      realizer = new BaseNodeRealizer();
      realizer.node = node;
      map.put(node, realizer);
    }
    return realizer;
  }

  public void setRealizer(GraphElement node, BaseNodeRealizer realizer) {
    realizer.node = node;
    top().realizers.put(node, realizer);
    nodeChanged(node);
  }

  void nodeChanged(GraphElement node) {
    // Event 2 goes to the model of the top graph, whichever graph in the hierarchy changed.
    GraphModel.fireEvent(top(), 2, node, null);
  }

  public NodeLookup getProperty(Object key) {
    // Properties belong to this graph, not to the top graph. Null when the key was never set.
    return (NodeLookup) properties.get(key);
  }

  public void setProperty(Object key, NodeLookup lookup) {
    properties.put(key, lookup);
  }

  public void removeProperty(Object key) {
    properties.remove(key);
  }

  public boolean isSelected(Object item) {
    return top().selection.contains(item);
  }

  /**
   * Selects or deselects a node or an edge; the selection listeners hear of each change of state.
   */
  public void setSelected(Object item, boolean selected) {
    Graph top = top();
    // add and remove return true only on a real change, so selecting twice notifies once.
    if (selected ? top.selection.add(item) : top.selection.remove(item)) {
      // For a non-node item, or a node in no graph, the event names this graph.
      GraphNode holder = item instanceof GraphElement ? ((GraphElement) item).getGraph() : null;
      SelectionEvent event = new SelectionEvent(item, holder == null ? this : (Graph) holder);
      // The listeners are copied first, so a listener may add or remove listeners while being
      // told.
      Object[] listeners = top.selectionListeners.toArray();
      for (int i = 0; i < listeners.length; i++) {
        ((GraphSelectionSource) listeners[i]).onGraph2DSelectionEvent(event);
      }
    }
  }

  public void addGraphListener(GraphSelectionListener listener) {
    graphListeners.add(listener);
  }

  public void removeGraphListener(GraphSelectionListener listener) {
    graphListeners.remove(listener);
  }

  public void addSelectionListener(GraphSelectionSource listener) {
    selectionListeners.add(listener);
  }

  public void removeSelectionListener(GraphSelectionSource listener) {
    selectionListeners.remove(listener);
  }

  private void fireGraphEvent(int id, Object item) {
    GraphEventType event = new GraphEventType(id, item);
    Object[] listeners = top().graphListeners.toArray();
    for (int i = 0; i < listeners.length; i++) {
      ((GraphSelectionListener) listeners[i]).onGraphEvent(event);
    }
  }

  /** Opens a batch of changes */
  public void firePreEvent() {
    // Graph listeners hear 12 before tree listeners hear 10; firePostEvent reverses the order, so
    // the two pairs nest.
    fireGraphEvent(12, null);
    GraphModel.fireEvent(top(), 10, null, null);
  }

  /**
   * Closes a batch of changes. The tree settles before the graph listeners apply the batched
   * selection.
   */
  public void firePostEvent() {
    GraphModel.fireEvent(top(), 11, null, null);
    fireGraphEvent(13, null);
  }

  public void removeNode(GraphElement node) {
    // Event 1 comes before the removal, so listeners still find the node in its graph.
    GraphModel.fireEvent(top(), 1, node, null);
    super.removeNode(node);
  }

  public void reInsertNode(GraphElement node) {
    // The node is inserted before events 0 and 6 are fired, so listeners find it in place.
    super.reInsertNode(node);
    GraphModel.fireEvent(top(), 0, node, null);
    fireGraphEvent(6, node);
  }

  public void attach(GraphNodeGroup nodes, GraphNode target) {
    super.attach(nodes, target);
    GraphModel.fireEvent(top(), 3, nodes, this);
  }
}

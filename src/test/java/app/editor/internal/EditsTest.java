/*
 * Tests undoable edits against a graph and its GraphModel: removing nodes, rerouting edges, moving
 * children into a group, switching a node between group, stored and plain, and swapping realizers.
 * setUp gives each test a fresh graph holding a and b.
 */
package app.editor.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.graph.tree.GraphModel;
import app.reflect.Edge;
import app.reflect.GraphElement;
import app.reflect.GraphNode;
import app.reflect.GraphNodeGroup;

import org.junit.Before;
import org.junit.Test;

public class EditsTest {
  private Graph graph;
  private GraphModel model;
  private GraphElement a;
  private GraphElement b;

  @Before
  public void setUp() {
    graph = new Graph();
    model = GraphModel.create(graph);
    a = new GraphElement("a");
    b = new GraphElement("b");
    graph.reInsertNode(a);
    graph.reInsertNode(b);
  }

  @Test
  public void removalEditsTakeOutAndPutBackTheSameObject() {
    // Both edits are built while a is in the graph, and each is checked in turn on the same node.
    AbstractEdit[] edits = {new NodeDeletionEdit(graph, a), new NodeRemovalEdit(graph, a)};
    for (int i = 0; i < edits.length; i++) {
      // Undo takes a out and redo puts the same object back, for both kinds.
      edits[i].undo();
      assertFalse(graph.contains(a));
      edits[i].redo();
      assertTrue(graph.contains(a));
    }
  }

  @Test
  public void routeEditsRecordAndClearTheRoute() {
    Edge edge = new Edge();
    model.restoreRoute(edge, a, b);
    EdgeRouteEdit reroute = new EdgeRouteEdit(graph, edge, true, model);
    // With flag true, redo clears the recorded route and undo restores source a and target b.
    reroute.redo();
    assertNull(model.getSourceNode(edge));
    reroute.undo();
    assertSame(a, model.getSourceNode(edge));
    assertSame(b, model.getTargetNode(edge));

    // With flag false the directions swap: undo clears the route and redo restores it.
    EdgeRouteEdit plain = new EdgeRouteEdit(graph, edge, false, model);
    plain.undo();
    assertNull(model.getTargetNode(edge));
    plain.redo();
    assertSame(a, model.getSourceNode(edge));
    assertSame(b, model.getTargetNode(edge));
  }

  @Test
  public void childrenEditMovesEveryNodeBackAndForthRepeatedly() {
    GraphElement group = new GraphElement("group");
    graph.reInsertNode(group);
    model.setGroupNode(group);
    GraphNode inner = model.groupOf(group);
    GraphNodeGroup children = new GraphNodeGroup(new GraphElement[]{a, b});
    // a and b now sit in the group's inner graph, which is the state the edit records as done.
    graph.attach(children, inner);
    ChildrenUndoEdit edit = new ChildrenUndoEdit(graph, children);
    for (int i = 0; i < 3; i++) {
      edit.undo();
      assertSame(graph, a.getGraph());
      assertSame(graph, b.getGraph());
      // The group keeps its two nodes after undo, so the edit can be replayed; three rounds show
      // it.
      assertEquals(2, children.size());
      edit.redo();
      assertSame(inner, a.getGraph());
      assertSame(inner, b.getGraph());
    }
  }

  @Test
  public void stateEditSwapsGroupStoredAndPlain() {
    Graph stored = new Graph();
    model.setStoredNode(a, stored);
    // Each state edit is built before the state changes; undo returns the node to its state then,
    // redo to the state set afterwards.
    NodeStateUndoEdit toPlain = new NodeStateUndoEdit(a, model);
    model.clearStoredNode(a);
    toPlain.undo();
    assertSame(stored, model.getStoredNode(a));
    toPlain.redo();
    assertFalse(model.isStoredNode(a) || model.isGroupNode(a));

    model.setStoredNode(a, stored);
    // Here the change is from one stored graph to another, and each step swaps which graph object
    // is held.
    NodeStateUndoEdit toOtherStored = new NodeStateUndoEdit(a, model);
    Graph later = new Graph();
    model.setStoredNode(a, later);
    toOtherStored.undo();
    assertSame(stored, model.getStoredNode(a));
    toOtherStored.redo();
    assertSame(later, model.getStoredNode(a));

    model.setGroupNode(b);
    GraphNode inner = model.groupOf(b);
    NodeStateUndoEdit toStored = new NodeStateUndoEdit(b, model);
    // b's former inner graph becomes its stored graph, and undo gives back a group holding that
    // same inner graph object.
    model.setStoredNode(b, inner);
    toStored.undo();
    assertTrue(model.isGroupNode(b));
    assertSame(inner, model.groupOf(b));
    toStored.redo();
    assertSame(inner, model.getStoredNode(b));
  }

  @Test
  public void portSwapSwapsTheRealizerAndHandsOverThePort() {
    BaseNodeRealizer first = graph.dataOf(a);
    first.setPort("first");
    // second starts as a copy of first, then takes its own port and replaces first on a.
    BaseNodeRealizer second = new BaseNodeRealizer(first);
    second.setPort("second");
    graph.setRealizer(a, second);
    // With true, undo puts first back and hands it second's port.
    PortSwapEdit edit = new PortSwapEdit(first, second, true);
    edit.undo();
    assertSame(first, graph.dataOf(a));
    assertEquals("second", first.getPort());
    edit.redo();
    assertSame(second, graph.dataOf(a));

    second.setPort("own");
    PortSwapEdit keep = new PortSwapEdit(first, second, false);
    keep.undo();
    assertSame(first, graph.dataOf(a));
    // first still shows second from the earlier undo; second keeping own shows that false hands no
    // port over.
    assertEquals("second", first.getPort());
    assertEquals("own", second.getPort());
  }
}

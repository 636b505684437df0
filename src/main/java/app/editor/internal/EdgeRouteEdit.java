/*
 * Undoable edit of an edge's route in a GraphModel. It moves between a saved source and target
 * pair and a cleared route, capturing the current pair just before each clear.
 */
package app.editor.internal;

import app.graph.tree.GraphModel;
import app.reflect.Edge;
import app.reflect.GraphElement;
import app.reflect.GraphNode;

class EdgeRouteEdit extends AbstractEdit {
  GraphElement savedSource;
  GraphElement savedTarget;
  boolean reroute;
  Edge edge;
  GraphNode graph;
  private final GraphModel router;
  GraphNode graphRef;

  public EdgeRouteEdit(GraphNode graph, Edge edge, boolean reroute, GraphModel router) {
    this.graph = graph;
    this.edge = edge;
    this.reroute = reroute;
    this.router = router;
    // With reroute set, the pair is captured here because undo restores it before anything else.
    if (reroute) {
      savedSource = router.getSourceNode(edge);
      savedTarget = router.getTargetNode(edge);
    }
  }

  public void undo() {
    if (reroute) {
      router.restoreRoute(edge, savedSource, savedTarget);
      if (BaseNodeRealizer.enabled == false)
        return;
    }
    // Without reroute, undo captures and then clears the route, and redo restores that capture, so
    // redo needs an earlier undo.
    savedSource = router.getSourceNode(edge);
    savedTarget = router.getTargetNode(edge);
    router.clearRoute(edge);
  }

  public void redo() {
    if (reroute) {
      savedSource = router.getSourceNode(edge);
      savedTarget = router.getTargetNode(edge);
      router.clearRoute(edge);
      if (BaseNodeRealizer.enabled == false)
        return;
    }
    router.restoreRoute(edge, savedSource, savedTarget);
  }

}

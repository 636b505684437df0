/*
 * Undoable edit for one edge of a graph: undo calls removeEdge on it and redo calls reInsertEdge.
 */
package app.editor.internal;

import app.reflect.Edge;
import app.reflect.GraphNode;

class EdgeRemovalEdit extends AbstractEdit {
  Edge edge;
  GraphNode graph;

  EdgeRemovalEdit(GraphNode graph, Edge edge) {
    this.edge = edge;
    this.graph = graph;
  }

  public void undo() {
    graph.removeEdge(edge);
  }

  public void redo() {
    graph.reInsertEdge(edge);
  }

}

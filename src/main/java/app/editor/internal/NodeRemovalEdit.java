/*
 * Undoable edit for one node of a graph: undo calls removeNode on it and redo calls reInsertNode.
 */
package app.editor.internal;

import app.reflect.GraphElement;
import app.reflect.GraphNode;

class NodeRemovalEdit extends AbstractEdit {
  GraphElement node;
  GraphNode graph;

  NodeRemovalEdit(GraphNode graph, GraphElement node) {
    this.node = node;
    this.graph = graph;
  }

  public void undo() {
    graph.removeNode(node);
  }

  public void redo() {
    graph.reInsertNode(node);
  }
}

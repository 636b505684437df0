/*
 * Undoable swap between two realizers of one node. Undo installs the first realizer and redo the
 * second, each through the graph of the node taken from the realizer being replaced. With flipEnds
 * set, the realizer being installed first takes the other's port.
 */
package app.editor.internal;

import app.reflect.GraphElement;

class PortSwapEdit extends AbstractEdit {
  BaseNodeRealizer first, second;
  private boolean flipEnds;

  PortSwapEdit(BaseNodeRealizer before, BaseNodeRealizer after, boolean flipEnds) {
    this.flipEnds = flipEnds;
    first = before;
    second = after;
  }

  public void undo() {
    GraphElement node = second.getNode();
    Graph graph = (Graph) node.getGraph();
    if (flipEnds)
      first.setPort(second.getPort());
    graph.setRealizer(node, first);
  }

  public void redo() {
    GraphElement node = first.getNode();
    Graph graph = (Graph) node.getGraph();
    if (flipEnds)
      second.setPort(first.getPort());
    graph.setRealizer(node, second);
  }

}

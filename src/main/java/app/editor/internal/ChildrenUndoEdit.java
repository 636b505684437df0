package app.editor.internal;

import app.reflect.GraphNode;
import app.reflect.GraphNodeGroup;

class ChildrenUndoEdit extends AbstractEdit {

  GraphNode owner;
  GraphNodeGroup children;

  ChildrenUndoEdit(final GraphNode group, final GraphNodeGroup children) {
    owner = group;
    this.children = children;
  }

  /**
   * Moves the children from the graph that holds them back to the other one. The children stay
   * listed, so undo and redo can alternate any number of times. An empty group makes the call do
   * nothing.
   */
  public void undo() {
    if (this.children.size() > 0) {
      final GraphNode newGroup = children.getLast().getGraph();
      newGroup.attach(this.children, this.owner);
      this.owner = newGroup;
    }
  }

  public void redo() {
    undo();
  }

}

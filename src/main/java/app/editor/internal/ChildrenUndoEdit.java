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
   * Each call removes the last entry from children, so repeated calls consume it. An empty group
   * makes the call do nothing.
   */
  public void undo() {
    if (this.children.size() > 0) {
      final GraphNode newGroup = children.removeLast().getGroup();
      newGroup.attach(this.children, this.owner);
      this.owner = newGroup;
    }
  }

  public void redo() {
    undo();
  }

}

/*
 * Records whether an element is a group node, a stored node or neither, and on undo writes that
 * state back after capturing the current one, so redo, which repeats undo, swaps back again.
 */
package app.editor.internal;

import app.graph.tree.GraphModel;
import app.reflect.GraphElement;
import app.reflect.GraphNode;

class NodeStateUndoEdit extends AbstractEdit {

  static final byte STATE_PLAIN = 0;
  static final byte STATE_STORED = 1;
  static final byte STATE_GROUP = 2;

  byte state;
  GraphNode stored;
  GraphElement element;
  private final GraphModel model;


  public NodeStateUndoEdit(final GraphElement element,
                           final GraphModel model) {
    this.element = element;
    this.model = model;
    updateState();
    if (state == STATE_STORED) {
      stored = model.getStoredNode(element);
    }
  }

  void updateState() {
    if (model.isGroupNode(this.element)) {
      state = STATE_GROUP;
    } else if (model.isStoredNode(element)) {
      state = STATE_STORED;
    } else {
      state = STATE_PLAIN;
    }
  }

  public void undo() {
    final byte oldState = state;
    final GraphNode oldStored = stored;
    // The current state is captured before anything is written back, so the next call can restore
    // it; the stored node is refetched only when the current state is stored.
    updateState();
    if (state == STATE_STORED) {
      stored = model.getStoredNode(element);
    }
    if (oldState == STATE_STORED) {
      model.setStoredNode(element, oldStored);
    }
    if (oldState == STATE_PLAIN) {
      model.clearStoredNode(element);
    }
    if (oldState == STATE_GROUP) {
      model.setGroupNode(element);
    }
  }

  public void redo() {
    undo();
  }
}

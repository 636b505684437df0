/*
 * Listener that Graph.setSelected calls with a SelectionEvent for each changed item.
 */
package app.editor.internal;

public interface GraphSelectionSource {
  void onGraph2DSelectionEvent(SelectionEvent event);
}

/*
 * Callback that receives the GraphView which is now the current view.
 */
package app.editor.internal;

interface ViewChangeListener {
  void currentViewChanged(GraphView newView);
}

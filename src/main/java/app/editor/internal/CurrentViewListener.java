/*
 * On a view change with tracking on, restores the controller's previous view and updates the new
 * one; either way the controller then records the new view as current.
 */
package app.editor.internal;

class CurrentViewListener implements ViewChangeListener {
  private final EditorController editorController;

  CurrentViewListener(final EditorController editorController) {
    this.editorController = editorController;
  }

  public void currentViewChanged(final GraphView newView) {
    if (EditorController.isTracking(editorController)) {
      editorController.restoreView(EditorController.getCurrentView(editorController));
      editorController.updateView(newView);
    }
    EditorController.setView(editorController, newView);
  }
}

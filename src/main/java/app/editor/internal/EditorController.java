package app.editor.internal;

/**
 * Holds the current view; a tracking controller restores the old view and updates the new one
 * when the view changes.
 */
public abstract class EditorController {
  /**
   * Tracking is fixed at construction.
   */
  private final boolean tracking;
  private GraphView view;

  public EditorController(boolean tracking) {
    this.tracking = tracking;
  }

  static boolean isTracking(EditorController controller) {
    return controller.tracking;
  }

  static GraphView getCurrentView(EditorController controller) {
    return controller.view;
  }

  /**
   * This only stores the view; it calls neither restoreView nor updateView.
   */
  static void setView(EditorController controller, GraphView view) {
    controller.view = view;
  }

  public abstract void restoreView(GraphView view);

  public abstract void updateView(GraphView view);
}

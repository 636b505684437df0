package app.editor.internal;

/**
 * Told when a holder leaves the context that this listener belongs to.
 */
public interface ChangeListener {
  /**
   * Each EditorContext holds at most one, in its listener field.
   */
  void remove(ContextHolder holder);
}

package app.editor.internal;

/**
 * Something that works in one context of the registry at a time, the default one at first.
 */
public abstract class ContextHolder {
  /**
   * The context is read from the registry when the holder is constructed.
   */
  private EditorContext context = ContextRegistry.getInstance().getDefaultContext();

  static EditorContext getContext(ContextHolder holder) {
    return holder.context;
  }

  /**
   * This only swaps the field; it neither calls detach nor tells any listener.
   */
  static void setContext(ContextHolder holder, EditorContext context) {
    holder.context = context;
  }

  /** Called when the holder is moved to another context */
  public abstract void detach();
}

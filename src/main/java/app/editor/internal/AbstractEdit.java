/*
 * Base for edits that subclasses must be able to undo and redo.
 */
package app.editor.internal;

abstract class AbstractEdit {
  public abstract void undo();

  public abstract void redo();
}

package app.editor.internal;

import java.awt.event.ActionEvent;

/**
 * Lays out the target an action event stands for.
 */
interface LayoutController {
  /**
   * The target is a plain Object; nothing here checks its type.
   */
  Object getTarget(ActionEvent event);

  void orient(Object target, boolean vertical, byte mode);
}

/*
 * Swing action that, when fired, asks the layout controller for the event's target and orients it
 * with the direction flag and mode fixed at construction.
 */
package app.editor.internal;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class OrientationAction extends AbstractAction {

  private final boolean vertical;
  private final byte mode;
  private final LayoutController layoutController;

  OrientationAction(final LayoutController controller,
                    final String actionName,
                    final boolean vertical,
                    final byte mode) {
    super(actionName);
    this.layoutController = controller;
    this.vertical = vertical;
    this.mode = mode;
  }

  public void actionPerformed(final ActionEvent ae) {
    layoutController.orient(layoutController.getTarget(ae), vertical, mode);
  }
}

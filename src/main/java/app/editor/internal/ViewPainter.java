/*
 * Paints a view fully or sloppily, and reports its bounding rectangle.
 */
package app.editor.internal;

import java.awt.Graphics2D;
import java.awt.Rectangle;

interface ViewPainter {
  void paintSloppy(Graphics2D g);

  void paint(Graphics2D g);

  Rectangle getBounds();
}

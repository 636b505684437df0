/*
 * Paints a SerializationContext with its sloppy flag forced on and restores the flag afterwards.
 * It reports the view's bounds through one reused Rectangle.
 */
package app.editor.internal;

import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * Paints the wrapped view with its sloppy flag temporarily set.
 * 
 */
final class GraphViewPainter implements ViewPainter {
  private final SerializationContext view;
  private final Rectangle bounds;

  GraphViewPainter(SerializationContext view) {
    this.view = view;
    bounds = new Rectangle();
  }

  public void paintSloppy(Graphics2D g) {
    boolean sloppy = view.isSloppy();
    view.setSloppy(true);
    view.paintSloppy(g);
    view.setSloppy(sloppy);
  }

  public void paint(Graphics2D g) {
    boolean sloppy = view.isSloppy();
    view.setSloppy(true);
    view.paint(g);
    view.setSloppy(sloppy);
  }

  public Rectangle getBounds() {
    // Reset before computeBounds. The same Rectangle comes back from every call, so an earlier
    // result is overwritten.
    bounds.width = -1;
    bounds.height = -1;
    view.computeBounds(bounds);
    return bounds;
  }

}

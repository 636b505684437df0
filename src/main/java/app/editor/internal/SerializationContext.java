package app.editor.internal;

import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * A view of a graph that can paint itself and tell its bounds.
 */
public interface SerializationContext {
  /**
   * GraphView implements this. computeBounds adds to the rectangle it is given.
   */
  boolean isSloppy();

  void setSloppy(boolean sloppy);

  void paint(Graphics2D g);

  void paintSloppy(Graphics2D g);

  void computeBounds(Rectangle bounds);
}

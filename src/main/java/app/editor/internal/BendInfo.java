package app.editor.internal;

import app.geom.Offset;

/**
 * The offset of a bend from the snapper's origin when its drag starts.
 */
class BendInfo {
  private final double x;
  private final double y;

  BendInfo(double x, double y) {
    this.x = x;
    this.y = y;
  }

  /** The bend's offset once the drag has moved it by (dx, dy) */
  Offset offsetFor(double dx, double dy) {
    // A bend at (4, 6) dragged by (10, -2) gets the offset (14, 4).
    return new Offset(x + dx, y + dy);
  }
}

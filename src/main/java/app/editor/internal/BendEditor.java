package app.editor.internal;

import app.geom.Location;
import app.geom.Offset;

/**
 * Edits the bends of a view, snapping them to the snapper's grid.
 */
class BendEditor {
  final GraphView view;
  final GridSnapper snapper;
  private final double snapSize;

  BendEditor(GraphView view, GridSnapper snapper, double snapSize) {
    this.view = view;
    this.snapper = snapper;
    this.snapSize = snapSize;
  }

  static double getSnapSize(BendEditor editor) {
    return editor.snapSize;
  }

  /**
   * Moves (x, y) by the snapper's offset for the bend's offset, on each axis where that offset is
   * at most maxDistance away; the other axes stay as they are.
   */
  static Location snapBend(BendEditor editor, double x, double y, double maxDistance, GridSnapper snapper, Offset bendOffset) {
    // Only the X part of the grid-X offset and the Y part of the grid-Y offset are used.
    double dx = snapper.getSnapOffset(snapper.getGridX(), bendOffset.getX(), bendOffset.getY()).getX();
    double dy = snapper.getSnapOffset(snapper.getGridY(), bendOffset.getX(), bendOffset.getY()).getY();
    // Each axis is tested on its own. With maxDistance 5, dx 3 and dy 8 move x by 3 and keep y.
    return new Location(Math.abs(dx) <= maxDistance ? x + dx : x, Math.abs(dy) <= maxDistance ? y + dy : y);
  }
}

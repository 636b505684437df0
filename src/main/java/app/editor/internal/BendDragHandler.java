/*
 * Snaps a dragged bend to nearby positions. Each point is measured against the drag's starting
 * coordinates, and that offset goes through the bend info into the editor's snapBend. The snap
 * distance is scaled by the view's zoom.
 */
package app.editor.internal;

import app.geom.Location;
import java.awt.geom.Point2D;

class BendDragHandler extends DragHandler {
  private final Location initialCoordinates;
  private final BendInfo bendInfo;
  private final BendEditor editor;

  BendDragHandler(BendEditor editor, double snapDist, DragInfo info, Location initialCoordinates, BendInfo bendInfo) {
    super(snapDist, info);
    this.editor = editor;
    this.initialCoordinates = initialCoordinates;
    this.bendInfo = bendInfo;
  }

  public byte adjustPoint(Location old, Point2D.Double dragged, byte modifierState) {
    byte result = 0;
    double offsetX = dragged.x - initialCoordinates.x;
    double offsetY = dragged.y - initialCoordinates.y;
    double snap = BendEditor.getSnapSize(editor);
    double zoom = editor.view.getZoom();
    // The snap size is divided by the zoom, so a size of 10 at zoom 2 gives a reach of 5: zooming
    // in shrinks the reach in model coordinates.
    Location snapped = BendEditor.snapBend(editor, dragged.x, dragged.y, snap / zoom, editor.snapper, bendInfo.offsetFor(offsetX, offsetY));
    // The caller's point is changed in place. The result is 3 only when snapping moved it,
    // otherwise 0.
    if ((dragged.x != snapped.x) || (dragged.y != snapped.y)) {
      result = 3;
      dragged.x = snapped.x;
      dragged.y = snapped.y;
    }
    return result;
  }

  public boolean acceptsPoint(Location current, Location toAdd, byte flags) {
    double offsetX = toAdd.x - initialCoordinates.x;
    double offsetY = toAdd.y - initialCoordinates.y;
    double snap = BendEditor.getSnapSize(editor);
    double zoom = editor.view.getZoom();
    Location snapped = BendEditor.snapBend(editor, toAdd.x, toAdd.y, snap / zoom, editor.snapper,
        bendInfo.offsetFor(offsetX, offsetY));
    // True only when snapping would leave toAdd where it is.
    return snapped.equals(toAdd);
  }

}

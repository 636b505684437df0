/*
 * Base for drag adjusters, holding the snap distance and drag info fixed at construction;
 * subclasses decide how adjustPoint moves a dragged point and which points acceptsPoint takes.
 */
package app.editor.internal;

import app.geom.Location;
import java.awt.geom.Point2D;

/**
 * Adjusts the points of a drag.
 */
abstract class DragHandler {
  final double snapDistance;
  final DragInfo info;

  DragHandler(double snapDistance, DragInfo info) {
    this.snapDistance = snapDistance;
    this.info = info;
  }

  public abstract byte adjustPoint(Location old, Point2D.Double dragged, byte modifierState);

  public abstract boolean acceptsPoint(Location current, Location toAdd, byte flags);
}

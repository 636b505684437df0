package app.editor.internal;

import app.geom.Location;
import app.geom.Offset;

/**
 * Computes grid snap offsets relative to an origin, optionally with fixed axes.
 * 
 */
class GridSnapper {
  private boolean fixedX, fixedY;
  private Location origin;
  private double gridX, gridY;

  public GridSnapper(Location origin, boolean fixedX, boolean fixedY, double gridX, double gridY) {
    this.origin = origin;
    this.fixedX = fixedX;
    this.fixedY = fixedY;
    this.gridX = gridX;
    this.gridY = gridY;
  }

  /** Convenience constructor meaning neither axis is fixed */
  public GridSnapper(Location origin, double gridX, double gridY) {
    this(origin, false, false, gridX, gridY);
  }

  /** Get whether or not y movements are suppressed */
  public boolean isFixedY() {
    return fixedY;
  }

  /** Get whether or not x movements are suppressed */
  public boolean isFixedX() {
    return fixedX;
  }

  /** Get the grid size on the x axis */
  public double getGridX() {
    return gridX;
  }

  /** Get the grid size on the y axis */
  public double getGridY() {
    return gridY;
  }

  /**
   * Returns the point for the given offsets, taking into account fixed axes.
   */
  public Location snapPoint(double x, double y) {
    // This does not round to the grid. It adds the origin, or returns the origin coordinate on a
    // fixed axis.
    return new Location(snapX(x), snapY(y));
  }

  /**
   * Returns the distance from each coordinate to the nearest multiple of
   * spacing. A non-zero distance on a fixed axis becomes Double.MAX_VALUE.
   * 
   * @return the (x,y) movement needed to reach the nearest grid position
   */
  public Offset getSnapOffset(double spacing, double x, double y) {
    // Example: origin x 0, x 13, spacing 5 gives delta 15 - 13 = 2. A fixed axis sits at the
    // origin, and any non-zero distance there becomes MAX_VALUE. A spacing of 0 yields NaN.
    double deltaX = snapDelta(snapX(x), spacing);
    if (isFixedX() && (Math.abs(deltaX) > 0)) {
      deltaX = Double.MAX_VALUE;
    }
    double deltaY = snapDelta(snapY(y), spacing);
    if (isFixedY() && (Math.abs(deltaY) > 0)) {
      deltaY = Double.MAX_VALUE;
    }
    return new Offset(deltaX, deltaY);
  }

  /**
   * Returns the larger absolute component of the snap offset - see
   * getSnapOffset for usage of spacing.
   */
  public double getMaxSnapDistance(double spacing, double x, double y) {
    Offset offset = getSnapOffset(spacing, x, y);
    return Math.max(Math.abs(offset.getX()), Math.abs(offset.getY()));
  }

  /**
   * When a fixed axis has been set to MAX_VALUE, the other axis decides the result.
   */
  public double getMinSnapDistance(double spacing, double x, double y) {
    Offset offset = getSnapOffset(spacing, x, y);
    return Math.min(Math.abs(offset.getX()), Math.abs(offset.getY()));
  }

  public final double snapX(double x) {
    double result;
    if (isFixedX()) {
      result = origin.x;
    } else {
      result = origin.x + x;
    }
    return result;
  }

  public final double snapY(double y) {
    double result;
    if (isFixedY()) {
      result = origin.y;
    } else {
      result = origin.y + y;
    }
    return result;
  }

  /**
   * Rounds half up. 12.5 with movement 5 gives 2.5, and -12.5 also gives 2.5. For positive
   * movement the result lies in (-movement/2, movement/2].
   */
  private static double snapDelta(double points, double movement) {
    return (Math.floor(points / movement + 0.5) * movement) - points;
  }

}

package app.editor.internal;

import app.graph.tree.NodeCache;
import app.reflect.GraphElement;

import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * Draws a node as a rectangle.
 */
public class BaseNodeRealizer {

  // read by the editor's code as a flow flag; never set
  public static boolean enabled;

  /**
   * Starts as 30 x 30 at the origin. Other classes of this package read and write it directly.
   */
  final Rectangle2D.Double frame = new Rectangle2D.Double(0, 0, 30, 30);
  // the node this realizer is bound to, set by Graph
  GraphElement node;
  private Object port;
  /**
   * Each realizer owns its cache; the copy constructor starts a fresh one instead of sharing it.
   */
  private final NodeCache cache = new NodeCache();

  public BaseNodeRealizer() {
  }

  /** Copies the frame and the port of the given realizer */
  public BaseNodeRealizer(BaseNodeRealizer realizer) {
    // setRect copies the values, so a later change to either frame leaves the other as it is.
    frame.setRect(realizer.frame);
    // The port object itself is shared with the source realizer.
    port = realizer.port;
  }

  public BaseNodeRealizer createCopy(BaseNodeRealizer realizer) {
    return new BaseNodeRealizer(realizer);
  }

  public void setFrame(double x, double y, double width, double height) {
    frame.setRect(x, y, width, height);
  }

  public double getWidth() {
    return frame.width;
  }

  public double getHeight() {
    return frame.height;
  }

  /**
   * Rectangle2D.contains leaves out the right and bottom edges, and an empty frame contains no
   * point.
   */
  public boolean containsPoint(double x, double y) {
    return frame.contains(x, y);
  }

  public double getAnchorX() {
    return frame.getCenterX();
  }

  public double getAnchorY() {
    return frame.getCenterY();
  }

  /**
   * Puts into anchor the point where the segment from (x, y) to the outer point crosses the
   * border, the crossing nearest the outer point. False if the segment does not cross it.
   */
  public boolean hitTestAnchor(double x, double y, double outerX, double outerY, Point2D anchor) {
    // The first two entries are the vertical lines x = min and x = max; the last two are the
    // horizontal ones.
    double[] sides = {frame.getMinX(), frame.getMaxX(), frame.getMinY(), frame.getMaxY()};
    // -1 lies below every valid t, so any accepted crossing replaces it.
    double best = -1;
    for (int i = 0; i < sides.length; i++) {
      boolean vertical = i < 2;
      // where along the segment it meets the side's line, and where on that line
      double t = vertical ? (sides[i] - x) / (outerX - x) : (sides[i] - y) / (outerY - y);
      double across = vertical ? y + t * (outerY - y) : x + t * (outerX - x);
      double low = vertical ? frame.getMinY() : frame.getMinX();
      double high = vertical ? frame.getMaxY() : frame.getMaxX();
      // A side parallel to the segment divides by zero and gives an infinite or NaN t, which fails
      // these tests, so that side is skipped. A larger t is nearer the outer point.
      if (t >= 0 && t <= 1 && t > best && across >= low && across <= high) {
        best = t;
      }
    }
    // No side is crossed within the segment; anchor is left unchanged.
    if (best < 0) {
      return false;
    }
    // For a 0,0,30,30 frame and a segment from (15, 15) to (45, 15), only the side x = 30 passes,
    // with t = 0.5, giving (30, 15).
    anchor.setLocation(x + best * (outerX - x), y + best * (outerY - y));
    return true;
  }

  protected void paintNode(Graphics2D gfx) {
    gfx.draw(frame);
  }

  public GraphElement getNode() {
    return node;
  }

  public Object getPort() {
    return port;
  }

  public void setPort(Object port) {
    this.port = port;
  }

  public NodeCache getCache() {
    return cache;
  }
}

/*
 * Node realizer that draws nothing; it serves only as a hit target whose anchor is reported for
 * any point inside its bounds.
 */
package app.editor.internal;

import java.awt.Graphics2D;
import java.awt.geom.Point2D;

final class AnchorNodeRealizer extends BaseNodeRealizer {

  AnchorNodeRealizer() {
  }

  AnchorNodeRealizer(final BaseNodeRealizer realizer) {
    super(realizer);
  }

  public BaseNodeRealizer createCopy(final BaseNodeRealizer realizer) {
    return new AnchorNodeRealizer(realizer);
  }

  public boolean hitTestAnchor(final double x, final double y, final double outerX, final double outerY, final Point2D anchor){
    // Points inside the bounds snap to this realizer's anchor; points outside go to the base class
    // test.
    if(containsPoint(x, y)) {
      anchor.setLocation(getAnchorX(), getAnchorY());
      return true;
    } else {
      return super.hitTestAnchor(x, y, outerX, outerY, anchor);
    }
  }

  protected void paintNode(final Graphics2D gfx) {
    //do nothing
  }

}

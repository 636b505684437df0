/*
 * Tests several editor pieces one by one: bend dragging against a grid, snap offsets, anchor hit
 * testing, painting and the sloppy flag, switching the current view, orientation actions, node-set
 * filtering and label metrics. Each test builds its objects directly and checks them with JUnit
 * assertions.
 */
package app.editor.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.geom.Location;
import app.geom.Offset;
import app.reflect.GraphElement;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;

public class EditorPartsTest {

  /**
   * Builds a bend drag handler over a fresh view at the given zoom, with a grid snapper rooted at
   * (0,0) spaced grid apart on both axes, and the snap size given to both the editor and the
   * handler.
   */
  private static BendDragHandler dragHandler(double grid, double snapSize, double zoom) {
    GraphView view = new GraphView(new Graph());
    view.setZoom(zoom);
    BendEditor editor = new BendEditor(view, new GridSnapper(new Location(0, 0), grid, grid), snapSize);
    return new BendDragHandler(editor, snapSize, new DragInfo(), new Location(0, 0), new BendInfo(0, 0));
  }

  @Test
  public void bendDragSnapsWithinTheSnapSizeOnScreen() {
    Point2D.Double dragged = new Point2D.Double(12, 23);
    // With grid 10 and snap size 10 at zoom 1, (12,23) moves to (10,20) and 3 comes back.
    assertEquals(3, dragHandler(10, 10, 1).adjustPoint(null, dragged, (byte) 0));
    assertEquals(new Point2D.Double(10, 20), dragged);
    dragged = new Point2D.Double(12, 23);
    // With snap size 1 the same point is too far from the grid, so it stays put and 0 comes back.
    assertEquals(0, dragHandler(10, 1, 1).adjustPoint(null, dragged, (byte) 0));
    assertEquals(new Point2D.Double(12, 23), dragged);

    // At zoom 2 a model distance counts double on screen: (15,15) is 5 from the 20 grid line, 10
    // on screen, within snap size 10, so it snaps.
    BendDragHandler zoomed = dragHandler(20, 10, 2);
    dragged = new Point2D.Double(15, 15);
    assertEquals(3, zoomed.adjustPoint(null, dragged, (byte) 0));
    assertEquals(new Point2D.Double(20, 20), dragged);
    dragged = new Point2D.Double(14, 14);
    // (14,14) is 6 from the grid line, 12 on screen, beyond snap size 10, so nothing snaps.
    assertEquals(0, zoomed.adjustPoint(null, dragged, (byte) 0));

    // A point on the grid and the out-of-range (14,14) are accepted, while (15,20), whose x lies
    // within snap range of 20 but off it, is refused.
    assertTrue(zoomed.acceptsPoint(null, new Location(20, 40), (byte) 0));
    assertTrue(zoomed.acceptsPoint(null, new Location(14, 14), (byte) 0));
    assertFalse(zoomed.acceptsPoint(null, new Location(15, 20), (byte) 0));
  }

  @Test
  public void gridSnapperOffsetsAndFixedAxes() {
    GridSnapper snapper = new GridSnapper(new Location(0, 0), 5, 5);
    // Offsets run from the coordinate to the grid line chosen: 13 goes to 15 for 2, and -12.5 goes
    // to -10 for 2.5.
    Offset offset = snapper.getSnapOffset(5, 13, -12.5);
    assertEquals(2, offset.getX(), 0.0);
    assertEquals(2.5, offset.getY(), 0.0);
    // With the flags true and false, x comes back as Double.MAX_VALUE, so the minimum distance 2
    // is y's alone: 13 to the grid line at 15.
    GridSnapper fixed = new GridSnapper(new Location(1, 0), true, false, 5, 5);
    assertEquals(Double.MAX_VALUE, fixed.getSnapOffset(5, 13, 13).getX(), 0.0);
    assertEquals(2, fixed.getMinSnapDistance(5, 13, 13), 0.0);
  }

  @Test
  public void anchorRealizerHitsTheCentreInsideAndTheBorderOutside() {
    AnchorNodeRealizer realizer = new AnchorNodeRealizer();
    realizer.setFrame(0, 0, 20, 10);
    Point2D anchor = new Point2D.Double();
    // A segment starting at (2,3), inside the 20 by 10 frame, gives the frame's centre (10,5).
    assertTrue(realizer.hitTestAnchor(2, 3, 50, 5, anchor));
    assertEquals(new Point2D.Double(10, 5), anchor);
    // A segment from (-10,5) to (40,5) gives (20,5) on the right edge, and one from (30,30) to
    // (40,40) misses and returns false.
    assertTrue(realizer.hitTestAnchor(-10, 5, 40, 5, anchor));
    assertEquals(new Point2D.Double(20, 5), anchor);
    assertFalse(realizer.hitTestAnchor(30, 30, 40, 40, anchor));
  }

  /** A view that records its sloppy flag whenever it paints */
  private static class RecordingView extends GraphView {
    /**
     * Both paint and paintSloppy append here in call order, so the list shows the flag each pass
     * saw.
     */
    final List flags = new ArrayList();

    RecordingView(Graph graph) {
      super(graph);
    }

    public void paint(Graphics2D g) {
      flags.add(Boolean.valueOf(isSloppy()));
      super.paint(g);
    }

    public void paintSloppy(Graphics2D g) {
      flags.add(Boolean.valueOf(isSloppy()));
      super.paintSloppy(g);
    }
  }

  /**
   * A fresh TYPE_INT_ARGB image is all zero, so counting non-zero pixels counts what was drawn.
   */
  private static int inkedPixels(BufferedImage image) {
    int count = 0;
    for (int x = 0; x < image.getWidth(); x++) {
      for (int y = 0; y < image.getHeight(); y++) {
        count += image.getRGB(x, y) != 0 ? 1 : 0;
      }
    }
    return count;
  }

  @Test
  public void painterSetsTheSloppyFlagAndViewPaintsRealizers() {
    Graph graph = new Graph();
    GraphElement plain = new GraphElement("plain");
    GraphElement anchor = new GraphElement("anchor");
    graph.reInsertNode(plain);
    graph.reInsertNode(anchor);
    graph.dataOf(plain).setFrame(10, 10, 20, 20);
    // This realizer draws nothing: once plain is removed the image stays empty, yet it still
    // counts toward the bounds.
    AnchorNodeRealizer invisible = new AnchorNodeRealizer();
    invisible.setFrame(40, 5, 10, 30);
    graph.setRealizer(anchor, invisible);
    RecordingView view = new RecordingView(graph);
    GraphViewPainter painter = new GraphViewPainter(view);

    BufferedImage image = new BufferedImage(60, 60, BufferedImage.TYPE_INT_ARGB);
    Graphics2D g = image.createGraphics();
    painter.paint(g);
    assertFalse(view.isSloppy());
    // The first count is taken before plain is removed and compared with a freshly made image
    // after.
    int painted = inkedPixels(image);
    graph.removeNode(plain);
    image = new BufferedImage(60, 60, BufferedImage.TYPE_INT_ARGB);
    g = image.createGraphics();
    painter.paint(g);
    assertTrue(painted > 0);
    assertEquals(0, inkedPixels(image));
    view.setSloppy(true);
    painter.paintSloppy(g);
    assertTrue(view.isSloppy());
    // All three passes saw the flag true, although after painter.paint the view reports false
    // again.
    assertEquals("[true, true, true]", view.flags.toString());

    graph.reInsertNode(plain);
    // Bounds join (10,10,20,20) and (40,5,10,30): x spans 10 to 50 and y 5 to 35, giving
    // (10,5,40,30).
    assertEquals(new Rectangle(10, 5, 40, 30), painter.getBounds());
  }

  @Test
  public void currentViewListenerRestoresAndUpdatesOnlyWhenTracking() {
    // Both controllers share this log, which records the call name followed by its view.
    final List calls = new ArrayList();
    GraphView first = new GraphView(new Graph());
    GraphView second = new GraphView(new Graph());
    EditorController[] controllers = new EditorController[2];
    for (int i = 0; i < controllers.length; i++) {
      controllers[i] = new EditorController(i == 0) {
        public void restoreView(GraphView view) {
          calls.add("restore");
          calls.add(view);
        }

        public void updateView(GraphView view) {
          calls.add("update");
          calls.add(view);
        }
      };
      EditorController.setView(controllers[i], first);
      new CurrentViewListener(controllers[i]).currentViewChanged(second);
      assertSame(second, EditorController.getCurrentView(controllers[i]));
    }
    // Only four calls arrive across both controllers, so just one of them restores the old view
    // and updates the new, while both switch their current view to second.
    assertEquals(4, calls.size());
    assertEquals("restore", calls.get(0));
    assertSame(first, calls.get(1));
    assertEquals("update", calls.get(2));
    assertSame(second, calls.get(3));
  }

  @Test
  public void orientationActionPassesTargetFlagAndMode() {
    final List calls = new ArrayList();
    final Object target = new Object();
    LayoutController controller = new LayoutController() {
      public Object getTarget(ActionEvent event) {
        return target;
      }

      public void orient(Object t, boolean vertical, byte mode) {
        calls.add(t);
        calls.add(Boolean.valueOf(vertical));
        calls.add(Byte.valueOf(mode));
      }
    };
    // The action passes the controller's target, its vertical flag and mode 2 to orient, in that
    // order.
    new OrientationAction(controller, "vertical", true, (byte) 2)
        .actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "vertical"));
    assertSame(target, calls.get(0));
    assertEquals(Boolean.TRUE, calls.get(1));
    assertEquals(Byte.valueOf((byte) 2), calls.get(2));
  }

  @Test
  public void nodeSetFilterAcceptsTheSetsMembers() {
    Set nodes = new HashSet();
    GraphElement member = new GraphElement("member");
    NodeSetFilter filter = new NodeSetFilter(new NodeSetOwner(), nodes);
    // The filter reads the set live, so member is accepted only after it is added.
    assertFalse(filter.accept(member));
    nodes.add(member);
    assertTrue(filter.accept(member));
    // GraphElement has no equals, so a different node with the same label is refused.
    assertFalse(filter.accept(new GraphElement("member")));
  }

  @Test
  public void labelMetricsMeasureTheText() {
    Font font = new Font("Dialog", Font.PLAIN, 12);
    FontRenderContext context = new FontRenderContext(null, true, true);
    LabelMetrics metrics = new LabelMetrics("Label", font, context);
    TextLayout layout = new TextLayout("Label", font, context);
    // Width comes from the font's string bounds, ascent and descent from a TextLayout of the same
    // text, font and context.
    assertEquals(font.getStringBounds("Label", context).getWidth(), metrics.width, 0.0);
    assertTrue(metrics.width > 0);
    assertEquals(layout.getAscent(), metrics.ascent, 0.0F);
    assertEquals(layout.getDescent(), metrics.descent, 0.0F);
  }
}

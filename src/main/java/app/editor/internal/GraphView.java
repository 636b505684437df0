package app.editor.internal;

import app.reflect.NodeIterator;

import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * A view of the nodes of one graph.
 */
public class GraphView implements SerializationContext {
  private final Graph graph;
  private double zoom = 1;
  private boolean sloppy;

  public GraphView(Graph graph) {
    this.graph = graph;
  }

  public double getZoom() {
    return zoom;
  }

  public void setZoom(double zoom) {
    this.zoom = zoom;
  }

  public boolean isSloppy() {
    return sloppy;
  }

  public void setSloppy(boolean sloppy) {
    this.sloppy = sloppy;
  }

  /** Each node's realizer paints itself */
  public void paint(Graphics2D g) {
    // dataOf creates a realizer for any node without one, so painting can add entries to the
    // realizer map.
    for (NodeIterator itr = graph.nodes(); itr.hasNext(); itr.advance()) {
      // Only the direct nodes of the graph are painted; nodes of inner graphs are not.
      graph.dataOf(itr.next()).paintNode(g);
    }
  }

  /** Only each node's rectangle is drawn */
  public void paintSloppy(Graphics2D g) {
    for (NodeIterator itr = graph.nodes(); itr.hasNext(); itr.advance()) {
      g.draw(graph.dataOf(itr.next()).frame);
    }
  }

  /** Rectangle.add treats a negative width as empty, so bounds reset to -1 start afresh */
  public void computeBounds(Rectangle bounds) {
    for (NodeIterator itr = graph.nodes(); itr.hasNext(); itr.advance()) {
      // getBounds rounds outward to whole numbers. bounds is added to and never cleared here.
      bounds.add(graph.dataOf(itr.next()).frame.getBounds());
    }
  }
}

package app.editor.internal;

/**
 * Tells that an item's selection state changed.
 */
public class SelectionEvent {
  private final Object item;
  private final Graph graph;

  /**
   * Only code of this package can build one; Graph.setSelected does.
   */
  SelectionEvent(Object item, Graph graph) {
    this.item = item;
    this.graph = graph;
  }

  public Object getItem() {
    return item;
  }

  /** The graph holding the item */
  public Graph getGraph() {
    return graph;
  }
}

package app.editor.internal;

import app.geom.Size;

/**
 * A realizer shaped by a named configuration of the ConfigurationRegistry.
 */
public class ConfigurableRealizer extends BaseNodeRealizer {

  /**
   * Each new realizer takes the registry's default configuration when it is constructed.
   */
  NamedConfiguration configuration = ConfigurationRegistry.getInstance().getDefaultConfiguration();

  /** Fits the size between the configuration's minimum and maximum size, if it has a provider */
  void rebuild() {
    NodeSizeProvider provider = configuration.nodeSizeProvider;
    if (provider != null) {
      Size min = provider.getMinimumSize(this);
      Size max = provider.getMaximumSize(this);
      // The maximum is applied last, so a minimum above the maximum yields the maximum. A width of
      // 10 with a range of 40..80 becomes 40.
      frame.width = Math.min(Math.max(frame.width, min.getWidth()), max.getWidth());
      frame.height = Math.min(Math.max(frame.height, min.getHeight()), max.getHeight());
    }
  }

  /** Reports the node changed to its graph, when the realizer is bound to a node in one */
  void refresh() {
    // The node's graph must be a Graph, since nodeChanged is only defined there.
    if (node != null && node.getGraph() != null) {
      ((Graph) node.getGraph()).nodeChanged(node);
    }
  }
}

package app.editor.internal;

import java.awt.Graphics2D;

/**
 * Paints one numbered layer, either for a whole view or for a single node realizer.
 */
interface LayerPainter {

  /**
   * Paint the given layer of a view
   * 
   * @param g
   *          The graphics to paint in
   * @param layerNo
   *          The layer being painted
   * @param view
   *          The view being painted
   */
  public void paintLayer(Graphics2D g, int layerNo, SerializationContext view);

  /**
   * Paint the given layer of the passed NodeRealizer
   * 
   * @param g
   *          The graphics to paint in
   * @param layerNo
   *          The layer being painted
   * @param realizer
   *          The node being painted
   */
  public void paintLayerNode(Graphics2D g, int layerNo, BaseNodeRealizer realizer);

}

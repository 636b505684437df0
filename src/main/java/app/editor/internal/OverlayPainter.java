package app.editor.internal;

import java.awt.Graphics2D;

/**
 * Hook for painting extra content together with a graph.
 */
public interface OverlayPainter {

  /**
   * Paint something in front of the graph.
   * 
   * @param g
   *          The Graphics context to paint in
   * @param gr
   *          The graph being drawn
   */
  public void paintForeground(Graphics2D g, Graph gr);

  /**
   * Paint something behind the graph.
   * 
   * @param g
   *          The Graphics context to paint in
   * @param gr
   *          The graph being drawn
   */
  public void paintBackground(Graphics2D g, Graph gr);

}

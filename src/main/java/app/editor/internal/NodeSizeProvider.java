package app.editor.internal;

import app.geom.Size;

/**
 * Provides size constraints for node realizers.
 * 
 */
public interface NodeSizeProvider {

  /**
   * Return the NodeRealizer's minimum allowable size.
   * 
   * @param forRealizer
   *          The NodeRealizer to get the min size for
   * @return The minimum allowable size
   */
  public Size getMinimumSize(BaseNodeRealizer forRealizer);

  /**
   * Return the NodeRealizer's maximum allowable size.
   * 
   * @param forRealizer
   *          The NodeRealizer to get the max size for
   * @return The maximum allowable size
   */
  public Size getMaximumSize(BaseNodeRealizer forRealizer);

}

/*
 * Draws tree cells with the stock Swing renderer, adding nothing of its own.
 */
package app.graph.tree;

import javax.swing.tree.DefaultTreeCellRenderer;

class GraphNodeRenderer extends DefaultTreeCellRenderer {
}

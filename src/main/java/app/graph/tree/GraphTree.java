/*
 * Shows a GraphModel as a Swing tree. It installs a graph-aware selection model and node renderer,
 * allows in-place editing only when the model's root data is a Graph, and release() detaches and
 * empties both graph models.
 */
package app.graph.tree;

import app.editor.internal.Graph;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellEditor;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreeModel;

public class GraphTree extends JTree {

    public GraphTree(GraphModel model) {
        this(model, new GraphTreeModel(model));
    }

    public GraphTree(GraphModel model, TreeModel treeModel) {
        super(treeModel);
        setLargeModel(true);
        setSelectionModel(new GraphSelectionModel(model));
        setCellRenderer(new GraphNodeRenderer());
        if (model.getRootData() instanceof Graph) {
            setEditable(true);
            setCellEditor(new DefaultTreeCellEditor(this,
                new DefaultTreeCellRenderer()));
        }
    }

    /**
     * Puts plain Swing models in place before clearing the graph-specific ones, so the tree has
     * already let go of them while they are emptied. A repeated call finds no graph models and
     * does nothing.
     */
    public void release() {
        if (this.getModel() instanceof GraphTreeModel) {
            GraphTreeModel model = (GraphTreeModel)getModel();
            setModel(new DefaultTreeModel(null));
            model.clearAll();
        }
        if (this.getSelectionModel() instanceof GraphSelectionModel) {
            GraphSelectionModel sm = (GraphSelectionModel)getSelectionModel();
            setSelectionModel(new DefaultTreeSelectionModel());
            sm.clear();
        }
    }
 }

/*
 * Checks that a GraphTree over a GraphModel keeps its rows, its model events and its selection in
 * step with edits to a graph of nested groups. setUp builds three levels of graphs and expands
 * every row, and assertTreeFollowsGraph compares the live tree with a freshly built tree that has
 * the same rows expanded, so no expected rows are listed by hand. A Recorder on the tree model
 * shows how edits made between firePreEvent and firePostEvent are sent: one insertion is replayed
 * as is, while several or very many are merged into one structure change. The last test checks
 * that release detaches the tree from the graph.
 */
package app.graph.tree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.editor.internal.BaseNodeRealizer;
import app.editor.internal.Graph;
import app.reflect.Edge;
import app.reflect.GraphElement;
import app.reflect.GraphNodeGroup;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreePath;

import org.junit.Before;
import org.junit.Test;

public class GraphTreeTest {
    private Graph top;
    private Graph inner1;
    private Graph inner2;
    private GraphElement a, g1, b, g2, c, d;
    private GraphModel model;
    private GraphTree tree;

    /** top: a, g1 { b, g2 { c } }, d; every row of the tree expanded */
    @Before
    public void setUp() {
        // Nodes of the inner graphs are added only after setGroupNode, because the inner graph is
        // fetched from the model through groupOf.
        top = new Graph();
        a = add(top, "a");
        g1 = add(top, "g1");
        d = add(top, "d");
        model = GraphModel.create(top);
        model.setGroupNode(g1);
        inner1 = (Graph) model.groupOf(g1);
        b = add(inner1, "b");
        g2 = add(inner1, "g2");
        model.setGroupNode(g2);
        inner2 = (Graph) model.groupOf(g2);
        c = add(inner2, "c");
        tree = new GraphTree(model);
        expandAll(tree);
    }

    private static GraphElement add(Graph graph, String label) {
        GraphElement node = new GraphElement(label);
        graph.reInsertNode(node);
        return node;
    }

    /**
     * getRowCount is read again on each pass, so rows revealed by expanding an earlier row are
     * expanded too, and the whole tree opens in one loop.
     */
    private static void expandAll(JTree tree) {
        for (int i = 0; i < tree.getRowCount(); i++) {
            tree.expandRow(i);
        }
    }

    private static List rows(JTree tree) {
        List rows = new ArrayList();
        for (int i = 0; i < tree.getRowCount(); i++) {
            rows.add(tree.getPathForRow(i));
        }
        return rows;
    }

    /** The tree shows what a fresh tree over the graph shows with the same rows expanded. */
    private void assertTreeFollowsGraph() {
        // The expansion is copied row by row; a parent row always comes before its children, so
        // each path expanded in the fresh tree already has a visible parent.
        GraphTree fresh = new GraphTree(model);
        for (int i = 0; i < tree.getRowCount(); i++) {
            if (tree.isExpanded(i)) {
                fresh.expandPath(tree.getPathForRow(i));
            }
        }
        assertEquals(rows(fresh), rows(tree));
        // Releasing the fresh tree stops it from following the model, which would otherwise gain
        // one more listener on every check.
        fresh.release();
        // Rows made visible by the last edit are expanded here, so the next check starts again
        // from a fully expanded tree.
        expandAll(tree);
    }

    /**
     * Searches depth first and returns the first JTextField found, or null if none is found; while
     * a row is being edited, the JTree holds the editor component as a child.
     */
    private static JTextField findTextField(Container container) {
        Component[] components = container.getComponents();
        for (int i = 0; i < components.length; i++) {
            if (components[i] instanceof JTextField) {
                return (JTextField) components[i];
            }
            if (components[i] instanceof Container) {
                JTextField field = findTextField((Container) components[i]);
                if (field != null) {
                    return field;
                }
            }
        }
        return null;
    }

    private TreePath path(Object[] nodes) {
        return new TreePath(nodes);
    }

    @Test
    public void rowsFollowTheGraphsChanges() {
        // Seven rows: the root top, then a, g1, b, g2, c and d.
        assertEquals(7, tree.getRowCount());
        GraphElement x = add(top, "x");
        assertTreeFollowsGraph();
        GraphElement y = add(inner2, "y");
        assertTreeFollowsGraph();
        top.removeNode(a);
        assertTreeFollowsGraph();
        top.removeNode(g1);
        // This node goes into inner2 while g1 is out of top, and the check after reinsertion shows
        // that the tree still picks it up.
        add(inner2, "unseen");
        top.reInsertNode(g1);
        assertTreeFollowsGraph();

        TreePath pathB = path(new Object[]{top, g1, b});
        tree.startEditingAtPath(pathB);
        findTextField(tree).setText("renamed");
        // stopEditing commits the typed text, and the assertion reads it back as the node's label
        // through toString.
        tree.stopEditing();
        assertEquals("renamed", b.toString());
        assertTreeFollowsGraph();

        // Moves x and d from top into inner1, so d is then found under g1.
        top.attach(new GraphNodeGroup(new GraphElement[]{x, d}), inner1);
        assertTreeFollowsGraph();
        assertTrue(tree.getRowForPath(path(new Object[]{top, g1, d})) > 0);

        model.setGroupNode(d);
        assertTreeFollowsGraph();
        // Moves g2, with everything inside it, from inner1 into the group made of d, so y is then
        // reached through d.
        inner1.attach(new GraphNodeGroup(new GraphElement[]{g2}), (Graph) model.groupOf(d));
        assertTreeFollowsGraph();
        assertTrue(tree.getRowForPath(path(new Object[]{top, g1, d, g2, y})) > 0);
        Graph stored = new Graph();
        model.setStoredNode(d, stored);
        assertTreeFollowsGraph();
        add(stored, "hidden1");
        add(stored, "hidden2");
        assertTreeFollowsGraph();
        model.clearStoredNode(d);
        assertTreeFollowsGraph();

        top.firePreEvent();
        add(top, "e");
        inner1.removeNode(x);
        top.firePostEvent();
        assertTreeFollowsGraph();

        top.firePreEvent();
        // Adds 501 nodes in one batch, the same count that batchesAreReplayedOrMerged sees arrive
        // as one structure change of the root.
        for (int i = 0; i < 501; i++) {
            add(inner1, "n" + i);
        }
        top.firePostEvent();
        assertTreeFollowsGraph();
        assertEquals(5 + 501, tree.getRowCount());
    }

    /** Records each event a tree model sends, as its kind and the event. */
    private static class Recorder implements TreeModelListener {
        /**
         * kinds and events are parallel lists, one entry for each call, in the order they arrived.
         */
        final List kinds = new ArrayList();
        final List events = new ArrayList();

        private void record(String kind, TreeModelEvent event) {
            kinds.add(kind);
            events.add(event);
        }

        public void treeNodesChanged(TreeModelEvent event) {
            record("changed", event);
        }

        public void treeNodesInserted(TreeModelEvent event) {
            record("inserted", event);
        }

        public void treeNodesRemoved(TreeModelEvent event) {
            record("removed", event);
        }

        public void treeStructureChanged(TreeModelEvent event) {
            record("structure", event);
        }

        /**
         * Fails unless exactly one event of the given kind arrived, and then returns it.
         */
        TreeModelEvent only(String kind) {
            assertEquals(Arrays.asList(new String[]{kind}), kinds);
            return (TreeModelEvent) events.get(0);
        }
    }

    private Recorder record() {
        Recorder recorder = new Recorder();
        tree.getModel().addTreeModelListener(recorder);
        return recorder;
    }

    @Test
    public void batchesAreReplayedOrMerged() {
        Recorder one = record();
        top.firePreEvent();
        GraphElement x = add(top, "x");
        // Nothing is sent while the batch is open; the insertion comes out only at firePostEvent.
        assertTrue(one.kinds.isEmpty());
        top.firePostEvent();
        TreeModelEvent inserted = one.only("inserted");
        assertEquals(path(new Object[]{top}), inserted.getTreePath());
        // Index 3 because top already holds a, g1 and d.
        assertEquals(3, inserted.getChildIndices()[0]);
        assertEquals(x, inserted.getChildren()[0]);

        Recorder two = record();
        top.firePreEvent();
        add(inner2, "p");
        add(inner2, "q");
        top.firePostEvent();
        // Two insertions into inner2 come out as a single structure change, given on the path of
        // g1.
        assertEquals(path(new Object[]{top, g1}), two.only("structure").getTreePath());

        Recorder many = record();
        top.firePreEvent();
        for (int i = 0; i < 501; i++) {
            add(inner2, "n" + i);
        }
        top.firePostEvent();
        assertEquals(path(new Object[]{top}), many.only("structure").getTreePath());

        Recorder changed = record();
        top.setRealizer(a, new BaseNodeRealizer());
        // a is the first child of top, so the change is given at index 0.
        TreeModelEvent event = changed.only("changed");
        assertEquals(0, event.getChildIndices()[0]);
        assertEquals(a, event.getChildren()[0]);
    }

    @Test
    public void selectionFollowsTheGraph() {
        top.setSelected(b, true);
        assertEquals(path(new Object[]{top, g1, b}), tree.getSelectionPath());
        top.setSelected(b, false);
        assertNull(tree.getSelectionPath());

        top.firePreEvent();
        // None of these selection changes reach the tree until firePostEvent. d is selected and
        // then deselected, and b is selected and then removed, so only c is left selected.
        inner2.setSelected(c, true);
        top.setSelected(d, true);
        top.setSelected(d, false);
        top.setSelected(b, true);
        inner1.removeNode(b);
        add(top, "x");
        add(top, "y");
        assertNull(tree.getSelectionPath());
        top.firePostEvent();
        assertEquals(Arrays.asList(new TreePath[]{path(new Object[]{top, g1, g2, c})}),
                Arrays.asList(tree.getSelectionPaths()));
        top.setSelected(c, false);

        // The selection of a is kept while a is out of the graph: it shows again on reinsertion,
        // unless it was cleared in the meantime.
        top.setSelected(a, true);
        top.removeNode(a);
        assertNull(tree.getSelectionPath());
        top.reInsertNode(a);
        assertEquals(path(new Object[]{top, a}), tree.getSelectionPath());
        top.removeNode(a);
        top.setSelected(a, false);
        top.reInsertNode(a);
        assertNull(tree.getSelectionPath());

        // Selecting an edge adds no tree path.
        top.setSelected(new Edge(), true);
        assertNull(tree.getSelectionPath());
    }

    @Test
    public void releasedTreeNoLongerFollows() {
        GraphTreeModel old = (GraphTreeModel) tree.getModel();
        tree.release();
        Recorder recorder = new Recorder();
        old.addTreeModelListener(recorder);
        // After release, the old model sends nothing for a new node, the tree shows no rows, and
        // selecting b selects nothing.
        add(top, "x");
        top.setSelected(b, true);
        assertTrue(recorder.kinds.isEmpty());
        assertEquals(0, tree.getRowCount());
        assertEquals(0, tree.getSelectionCount());
    }
}

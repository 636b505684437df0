/*
 * Checks that GraphViewState puts node lookups under DataKeys on a graph and turns node caches
 * off, then puts back the lookups and cache flags it found. setUp makes a group with a child, an
 * empty group, a plain node, a selected node and a selected edge, plus a node whose cache is
 * already off. NODE_STYLES starts out as the NodeMap earlier, so a restore can be checked to bring
 * it back.
 */
package app.graph.tree;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.data.keys.DataKeys;
import app.editor.internal.Graph;
import app.reflect.Edge;
import app.reflect.GraphElement;
import app.reflect.NodeLookup;
import app.reflect.NodeMap;

import org.junit.Before;
import org.junit.Test;

public class GraphViewStateTest {
    private Graph graph;
    private GraphModel model;
    private GraphElement group, child, emptyGroup, plain, selected, cacheOff;
    private Edge edge;
    private NodeLookup earlier;

    /** A group holding a child, an empty group, a plain node, a selected node and edge, a cache off */
    @Before
    public void setUp() {
        graph = new Graph();
        model = GraphModel.create(graph);
        group = add(graph, "group");
        emptyGroup = add(graph, "empty");
        plain = add(graph, "plain");
        selected = add(graph, "selected");
        cacheOff = add(graph, "cacheOff");
        model.setGroupNode(group);
        model.setGroupNode(emptyGroup);
        child = add((Graph) model.groupOf(group), "child");
        edge = new Edge();
        graph.reInsertEdge(edge);
        graph.setSelected(selected, true);
        graph.setSelected(edge, true);
        // This cache is off before any state is applied, so restoreAll must leave it off.
        graph.dataOf(cacheOff).getCache().setValid(false);
        earlier = new NodeMap();
        graph.setProperty(DataKeys.NODE_STYLES, earlier);
    }

    private static GraphElement add(Graph graph, String label) {
        GraphElement node = new GraphElement(label);
        graph.reInsertNode(node);
        return node;
    }

    private boolean cacheOn(GraphElement node) {
        return graph.dataOf(node).getCache().isValid();
    }

    @Test
    public void applyThenRestore() {
        GraphViewState state = new GraphViewState(graph);
        state.setActive(true);
        state.applyAll();

        NodeLookup styles = graph.getProperty(DataKeys.NODE_STYLES);
        // While the state is active, NODE_STYLES is true only for a group that has children;
        // compare the inactive test, where the empty group also reads true.
        assertTrue(styles.getBool(group));
        assertFalse(styles.getBool(emptyGroup));
        assertFalse(styles.getBool(plain));
        NodeLookup selectors = graph.getProperty(DataKeys.NODE_SELECTORS);
        assertTrue(selectors.getBool(selected));
        assertFalse(selectors.getBool(plain));
        NodeLookup edges = graph.getProperty(DataKeys.EDGE_STYLES);
        assertTrue(edges.getBool(edge));
        assertFalse(edges.getBool(selected));
        // PATH_STYLES maps a node to the very object held in that node's cache.
        assertSame(graph.dataOf(plain).getCache().getValue(), graph.getProperty(DataKeys.PATH_STYLES).get(plain));
        NodeLookup groups = graph.getProperty(DataKeys.GROUP_STYLES);
        // GROUP_STYLES maps a node to the group node that contains it, and gives null for a node
        // that has no group.
        assertSame(group, groups.get(child));
        assertNull(groups.get(plain));
        assertFalse(cacheOn(group) || cacheOn(plain) || cacheOn(selected) || cacheOn(cacheOff));

        state.restoreAll();
        // Only caches that were on before applyAll are turned back on.
        assertTrue(cacheOn(group) && cacheOn(emptyGroup) && cacheOn(plain) && cacheOn(selected));
        assertFalse(cacheOn(cacheOff));
        assertSame(earlier, graph.getProperty(DataKeys.NODE_STYLES));
        // Keys that had no value before applyAll are left with none after restoreAll.
        assertNull(graph.getProperty(DataKeys.NODE_SELECTORS));
        assertNull(graph.getProperty(DataKeys.EDGE_STYLES));
        assertNull(graph.getProperty(DataKeys.PATH_STYLES));
        assertNull(graph.getProperty(DataKeys.GROUP_STYLES));
    }

    @Test
    public void inactiveStateInstallsTheModelsOwnLookup() {
        GraphViewState state = new GraphViewState(graph);
        state.installOverrides();
        NodeLookup styles = graph.getProperty(DataKeys.NODE_STYLES);
        assertTrue(styles instanceof GroupNodeProvider);
        assertTrue(styles.getBool(emptyGroup));
        assertFalse(styles.getBool(plain));
    }

    @Test
    public void repeatedCallsFollowTheirRecords() {
        GraphViewState state = new GraphViewState(graph);
        state.rebuildCache();
        state.rebuildCache();
        state.clearCache();
        // After two rebuilds and one clear, the caches stay off.
        assertFalse(cacheOn(group) || cacheOn(plain));

        state.installOverrides();
        state.restoreLookups();
        // The first restore brings back the earlier NodeMap and the second leaves NODE_STYLES
        // empty, so each restore undoes one recorded install.
        assertSame(earlier, graph.getProperty(DataKeys.NODE_STYLES));
        state.restoreLookups();
        assertNull(graph.getProperty(DataKeys.NODE_STYLES));
    }
}

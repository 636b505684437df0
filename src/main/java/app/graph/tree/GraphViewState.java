/*
 * Temporarily replaces a Graph's style and selector properties with lookups taken from a
 * GraphModel built from that graph, and later puts the earlier values back. applyAll refreshes
 * node caches, swaps in the node, edge and selector lookups and then the path lookup, switches
 * valid node caches off, and finally installs the group lookup. restoreAll undoes these steps and
 * turns back on only the caches it switched off. The saved* fields and the alreadyOff map carry
 * state from one call to the other, so each install should be matched by one restore. applyAll,
 * restoreAll and the separate install and restore steps do nothing when the GraphModel is null.
 */
package app.graph.tree;

import app.data.keys.DataKeys;
import app.editor.EditorValue;
import app.editor.internal.Graph;
import app.reflect.GraphElement;
import app.reflect.NodeIterator;
import app.reflect.NodeLookup;
import app.reflect.NodeMap;
import app.util.GraphUtil;

import java.util.HashMap;
import java.util.Iterator;

public class GraphViewState {
    private final Graph graph;
    private final GraphModel graphModel;
    private NodeLookup savedNodeStyles;
    private NodeLookup savedNodeSelectors;
    private NodeLookup savedEdgeStyles;
    private NodeLookup savedPathStyles;
    private NodeLookup savedGroupStyles;
    /**
     * Keys are nodes whose caches were already invalid when rebuildCache ran. The map is null
     * outside an apply/restore cycle.
     */
    private HashMap alreadyOff;
    /**
     * Read by createSelectionWrapper, so set it before applyAll, because the node lookup is built
     * only once, during installOverrides.
     */
    private boolean active;

    public GraphViewState(Graph graph) {
        this.graph = graph;
        this.graphModel = GraphModel.create(graph);
    }

    public final Graph getGraph() {
        return this.graph;
    }

    public final GraphModel getGraphView() {
        return this.graphModel;
    }

    public boolean isActive() {
        return this.active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * Saves the current node-style, node-selector and edge-style values, removes those that exist,
     * then sets the view's lookups. Calls need to alternate with restoreLookups, because a second
     * install would save this view's own lookups as the values to restore.
     */
    public void installOverrides() {
        if (this.graphModel != null) {
            this.savedNodeStyles = this.graph.getProperty(DataKeys.NODE_STYLES);
            this.savedNodeSelectors = this.graph.getProperty(DataKeys.NODE_SELECTORS);
            this.savedEdgeStyles = this.graph.getProperty(DataKeys.EDGE_STYLES);
            if (this.savedNodeStyles != null) {
                this.graph.removeProperty(DataKeys.NODE_STYLES);
            }

            if (this.savedNodeSelectors != null) {
                this.graph.removeProperty(DataKeys.NODE_SELECTORS);
            }

            if (this.savedEdgeStyles != null) {
                this.graph.removeProperty(DataKeys.EDGE_STYLES);
            }

            this.graph.setProperty(DataKeys.NODE_STYLES, this.createNodeLookup(this.graph));
            this.graph.setProperty(DataKeys.EDGE_STYLES, this.graphModel.getEdgeSelectors());
            this.graph.setProperty(DataKeys.NODE_SELECTORS, this.graphModel.getNodeSelectors());
        }

    }

    protected NodeLookup createNodeLookup(Graph graph) {
        return this.createSelectionWrapper(graph, this.graphModel);
    }

    /**
     * When inactive, or when there is no lookup, the view's lookup is returned directly. Otherwise
     * a snapshot map marks a node true only if the lookup says true and its inner graph holds
     * a node. Nodes added later are not in the map.
     */
    protected NodeLookup createSelectionWrapper(Graph graph, GraphModel graphModel) {
        boolean flag = GraphModel.flag;
        NodeLookup lookup = graphModel.getNodeLookup();
        if (!this.isActive() || lookup == null) {
            return lookup;
        }
        NodeMap map = GraphUtil.createNodeMap();
        NodeIterator nodes = graph.nodes();

        while(nodes.hasNext()) {
            GraphElement item = nodes.next();
            map.put(item, lookup.getBool(item)
                && graphModel.groupOf(item).getCount() > 0);
            nodes.advance();
            if (flag) {
                break;
            }
        }

        return map;
    }

    /**
     * Saves the previous path-style value, which may be null, and installs a ValueResolver that
     * asks lookupNodeData for each node's cached value.
     */
    public void installPathLookup() {
        if (this.graphModel != null) {
            this.savedPathStyles = this.graph
                .getProperty(DataKeys.PATH_STYLES);
            this.graph.setProperty(DataKeys.PATH_STYLES, this
                .createPathLookup(this.graph, this.graphModel));
        }

    }

    protected NodeLookup createPathLookup(Graph graph, GraphModel graphModel) {
        return new ValueResolver(this, graph);
    }

    /**
     * Called by ValueResolver. A node without a cache yields null rather than a value.
     */
    protected EditorValue lookupNodeData(Graph graph, GraphElement node) {
        NodeCache cache = graph.dataOf(node).getCache();
        return cache == null ? null : cache.getValue();
    }

    /**
     * Uses the same save-then-replace pattern as installPathLookup, here for group styles.
     */
    public void installGroupLookup() {
        if (this.graphModel != null) {
            this.savedGroupStyles = this.graph
                .getProperty(DataKeys.GROUP_STYLES);
            this.graph.setProperty(DataKeys.GROUP_STYLES, this
                .createGroupLookup(this.graph, this.graphModel));
        }

    }

    protected NodeLookup createGroupLookup(Graph graph, GraphModel graphModel) {
        return new GroupLookup(graph);
    }

    /**
     * Toggles each valid node cache off and back on in two passes: first over the model's nodes
     * that the graph still contains, then over all graph nodes. Missing or invalid caches are left
     * alone, and the second pass runs even without a GraphModel. For example, with model nodes {a,
     * b} where b has left the graph, and graph nodes {a, c}, a is toggled twice, c once and b not
     * at all.
     */
    public void refreshAll() {
        boolean flag = GraphModel.flag;
        if (this.graphModel != null) {
            Iterator itr = graphModel.getNodes();
            while(true){
            if(!itr.hasNext()){
                break;
            }
            GraphElement node = (GraphElement)itr.next();
            if(! this.graph.contains(node)){
                continue;
            }
            NodeCache cache = graph.dataOf(node).getCache();
            if(   cache == null || ! cache.isValid()){
                continue;
            }
            cache.setValid(false);
            cache.setValid(true);
            if(flag)
                break;

            }
        }
        NodeIterator nodes = graph.nodes();
        while(nodes.hasNext()){
            GraphElement node = nodes.next();
            NodeCache cache = graph.dataOf(node).getCache();
            if(cache == null || ! cache.isValid()){
                nodes.advance();
                if (flag)
                    break;
                continue;
            }
            cache.setValid(false);
            cache.setValid(true);
            nodes.advance();
            if(flag)
                break;
        }
    }

    /**
     * restoreAll reverses this sequence. rebuildCache must run before clearCache, because
     * otherwise clearCache finds no alreadyOff map and leaves every cache off.
     */
    public void applyAll() {
        if (this.graphModel != null) {
            this.refreshAll();
            this.installOverrides();
            this.installPathLookup();
            this.rebuildCache();
            this.installGroupLookup();
        }

    }

    public void restoreAll() {
        if (this.graphModel != null) {
            this.clearCache();
            this.restorePathLookup();
            this.restoreLookups();
            this.restoreGroupLookup();
        }

    }

    /**
     * A value that was absent before the install is removed rather than set back to null. The
     * three saved fields are then cleared, so a later call simply removes the properties.
     */
    public void restoreLookups() {
        boolean flag = GraphModel.flag;
        if (this.graphModel != null) {
            if (this.savedNodeStyles == null) {
                this.graph.removeProperty(DataKeys.NODE_STYLES);
                if (flag) {
                    this.graph.setProperty(DataKeys.NODE_STYLES,
                        this.savedNodeStyles);
                }
            } else {
                this.graph.setProperty(DataKeys.NODE_STYLES,
                    this.savedNodeStyles);
            }

            if (this.savedEdgeStyles == null) {
                this.graph.removeProperty(DataKeys.EDGE_STYLES);
                if (flag) {
                    this.graph.setProperty(DataKeys.EDGE_STYLES,
                        this.savedEdgeStyles);
                }
            } else {
                this.graph.setProperty(DataKeys.EDGE_STYLES,
                    this.savedEdgeStyles);
            }

            if (this.savedNodeSelectors == null) {
                this.graph.removeProperty(DataKeys.NODE_SELECTORS);
                if (flag) {
                    this.graph.setProperty(DataKeys.NODE_SELECTORS,
                        this.savedNodeSelectors);
                }
            } else {
                this.graph.setProperty(DataKeys.NODE_SELECTORS,
                    this.savedNodeSelectors);
            }

            this.savedNodeStyles = null;
            this.savedNodeSelectors = null;
            this.savedEdgeStyles = null;
        }

    }

    public void rebuildCache() {
        if (this.graphModel != null) {
            this.updateCache(true);
        }

    }

    /**
     * With switchOff true, a fresh map is made, each valid cache is invalidated and each
     * already-invalid one is recorded. With false, and only after such a run, every cache not
     * recorded is made valid and the map is dropped. For example, if cache a is valid and b is
     * invalid, rebuild turns a off and records b, and clear turns a back on and leaves b off. A
     * node added between the two calls is not recorded, so its cache is turned on.
     */
    private void updateCache(boolean switchOff) {
        boolean flag = GraphModel.flag;
        if (switchOff) {
            this.alreadyOff = new HashMap();
        }

        if (this.alreadyOff == null) {
            return;
        }
        NodeIterator nodes = this.graph.nodes();

        while(nodes.hasNext()) {
            GraphElement item = nodes.next();
            NodeCache cache = this.graph.dataOf(item).getCache();
            if(flag)
                return;
            if(cache != null){
                if(switchOff){
                    // remember the caches that were already off so they stay off later
                    if(cache.isValid()){
                        cache.setValid(false);
                    }else{
                        this.alreadyOff.put(item, Boolean.TRUE);
                    }
                }else if(this.alreadyOff.get(item) != Boolean.TRUE){
                    cache.setValid(true);
                }
            }
            nodes.advance();
            if (flag) {
                break;
            }
        }
        if (!switchOff) {
            this.alreadyOff = null;
        }
    }

    /**
     * If nothing was saved, the property is removed. savedPathStyles itself is left as it is.
     */
    public void restorePathLookup() {
        if (this.graphModel != null) {
            if (this.savedPathStyles != null) {
                this.graph.setProperty(DataKeys.PATH_STYLES, this.savedPathStyles);
                if (!GraphModel.flag) {
                    return;
                }
            }

            this.graph.removeProperty(DataKeys.PATH_STYLES);
        }

    }

    public void restoreGroupLookup() {
        if (this.graphModel != null) {
            if (this.savedGroupStyles != null) {
                this.graph.setProperty(DataKeys.GROUP_STYLES,
                    this.savedGroupStyles);
                if (!GraphModel.flag) {
                    return;
                }
            }

            this.graph.removeProperty(DataKeys.GROUP_STYLES);
        }

    }

    public void clearCache() {
        if (this.graphModel != null) {
            this.updateCache(false);
        }

    }
}

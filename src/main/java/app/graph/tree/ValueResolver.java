/*
 * A ValueLookup whose per-node value comes from GraphViewState.lookupNodeData, so a subclass
 * overriding that method changes what the installed path-style lookup returns.
 */
package app.graph.tree;

import app.editor.EditorValue;
import app.editor.internal.Graph;
import app.reflect.GraphElement;

class ValueResolver extends ValueLookup {
    private final GraphViewState owner;

    ValueResolver(GraphViewState owner, Graph graph) {
        super(graph);
        this.owner = owner;
    }

    EditorValue resolveValue(Graph graph, GraphElement item) {
        return this.owner.lookupNodeData(graph, item);
    }
}

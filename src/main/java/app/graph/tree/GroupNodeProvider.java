/*
 * Exposes GraphModel.isGroupNode as a boolean per-node lookup. get boxes the same answer as
 * Boolean.TRUE or Boolean.FALSE, and a non-GraphElement argument fails the cast.
 */
package app.graph.tree;

import app.reflect.GraphElement;
import app.util.BooleanValueProvider;

class GroupNodeProvider extends BooleanValueProvider {
    private final GraphModel owner;

    public boolean getBool(Object object) {
        GraphElement node = (GraphElement)object;
        return this.owner.isGroupNode(node);
    }

    public Object get(Object object) {
        GraphElement node = (GraphElement)object;
        return this.owner.isGroupNode(node) ? Boolean.TRUE : Boolean.FALSE;
    }

    GroupNodeProvider(GraphModel owner) {
        this.owner = owner;
    }
}

/*
 * Accepts an object exactly when the given set contains it. The set is held by reference, so later
 * changes to it change what is accepted.
 */
package app.editor.internal;

import app.util.Filter;
import java.util.Set;

class NodeSetFilter implements Filter {
  private final Set nodes;
  private final NodeSetOwner owner;

  NodeSetFilter(NodeSetOwner owner, Set nodes) {
    this.owner = owner;
    this.nodes = nodes;
  }

  public boolean accept(Object o) {
    return nodes.contains(o);
  }
}

package app.graph.tree;

/**
 * An empty package-private class with no state or behaviour.
 */
class TreeModelOwner {
}

/*
 * An empty package-private class with no fields or methods.
 */
package app.editor.internal;

class NodeSetOwner {
}

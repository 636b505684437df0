/*
 * A public marker interface that declares no methods.
 */
package app.graph.tree;

public interface ViewSettings {
}

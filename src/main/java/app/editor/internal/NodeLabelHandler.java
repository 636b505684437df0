/*
 * Empty interface; each EditorContext holds one, null if the context has none.
 */
package app.editor.internal;

public interface NodeLabelHandler {
}

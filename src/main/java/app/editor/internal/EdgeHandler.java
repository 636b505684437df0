/*
 * Empty interface; EditorContext keeps one per context, null when absent.
 */
package app.editor.internal;

public interface EdgeHandler {
}

/*
 * Empty interface; EditorContext holds one per context, null if none.
 */
package app.editor.internal;

public interface GraphHandler {
}

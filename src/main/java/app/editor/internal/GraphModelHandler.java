/*
 * Empty interface; each EditorContext keeps one, null when the context lacks it.
 */
package app.editor.internal;

public interface GraphModelHandler {
}

/*
 * Empty interface; each EditorContext holds one, null when that context lacks it.
 */
package app.editor.internal;

public interface EdgeLabelHandler {
}

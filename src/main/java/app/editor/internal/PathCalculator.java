/*
 * Empty interface; EditorContext keeps one per context, and DefaultPathCalculator implements it.
 */
package app.editor.internal;

public interface PathCalculator {
}

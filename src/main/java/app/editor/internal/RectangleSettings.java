/*
 * Empty interface; NamedConfiguration holds one as rectangleSettings, null when absent.
 */
package app.editor.internal;

public interface RectangleSettings {
}

/*
 * Empty interface; NamedConfiguration holds one as shapeSettings, null when absent.
 */
package app.editor.internal;

public interface ShapeSettings {
}

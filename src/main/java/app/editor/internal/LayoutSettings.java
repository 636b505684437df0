/*
 * Empty interface; NamedConfiguration holds one as layoutSettings, null when absent.
 */
package app.editor.internal;

public interface LayoutSettings {
}

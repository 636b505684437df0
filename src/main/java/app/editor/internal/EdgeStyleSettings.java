/*
 * Empty interface; NamedConfiguration holds one as edgeStyleSettings, null when absent.
 */
package app.editor.internal;

public interface EdgeStyleSettings {
}

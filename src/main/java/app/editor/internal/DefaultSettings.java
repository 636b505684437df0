/*
 * Empty interface; NamedConfiguration holds one as defaultSettings, null when absent.
 */
package app.editor.internal;

public interface DefaultSettings {
}

/*
 * Empty interface; NamedConfiguration holds one as fontSettings, null when absent.
 */
package app.editor.internal;

public interface FontSettings {
}

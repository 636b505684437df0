/*
 * Empty interface; NamedConfiguration holds one as bendSettings, null when absent.
 */
package app.editor.internal;

public interface BendSettings {
}

/*
 * Empty interface; NamedConfiguration holds one as shadowSettings, null when absent.
 */
package app.editor.internal;

public interface ShadowSettings {
}

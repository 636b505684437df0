/*
 * Empty interface; NamedConfiguration holds one as arrowSettings, null when absent.
 */
package app.editor.internal;

public interface ArrowSettings {
}

/*
 * Empty interface; NamedConfiguration holds one as labelSettings, null when absent.
 */
package app.editor.internal;

public interface LabelSettings {
}

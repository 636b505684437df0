/*
 * Empty interface; NamedConfiguration holds one as groupSettings, null when absent.
 */
package app.editor.internal;

public interface GroupSettings {
}

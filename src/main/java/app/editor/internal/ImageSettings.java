/*
 * Empty interface; NamedConfiguration holds one as imageSettings, null when absent.
 */
package app.editor.internal;

public interface ImageSettings {
}

/*
 * Empty interface; NamedConfiguration keeps one as colorSettings, null if missing.
 */
package app.editor.internal;

public interface ColorSettings {
}

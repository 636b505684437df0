/*
 * Empty interface; NamedConfiguration holds one as portSettings, null when absent.
 */
package app.editor.internal;

public interface PortSettings {
}

/*
 * Callback taking the ConfigurableRealizer whose configuration changed; NamedConfiguration holds
 * one.
 */
package app.editor.internal;

public interface EditListener {
  void onConfigurationChanged(ConfigurableRealizer realizer);
}

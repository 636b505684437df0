/*
 * Keeps one process-wide registry of named realizer configurations, each bundling a fixed set of
 * settings objects keyed by their class. Callers fill a map keyed by class objects, register it
 * under a name with putConfiguration, and later bind a realizer to that name with
 * applyConfiguration. Binding swaps the realizer's configuration reference and then refreshes it:
 * the edit listener is notified first, then the realizer rebuilds and refreshes. A configuration
 * is replaced whole, never merged with an earlier one.
 */
package app.editor.internal;

import app.graph.tree.ViewSettings;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class ConfigurationRegistry {

  /**
   * This object is never put in the map, so lookups by name do not reach it; only
   * getDefaultConfiguration hands it out.
   */
  private final NamedConfiguration defaultConfiguration = new NamedConfiguration("DEFAULT");
  Map configurations = new HashMap();

  /**
   * A live read-only view of the map's keys: it shows later puts and removals, but callers cannot
   * change the registry through it.
   */
  Set configurationNames = Collections.unmodifiableSet(configurations.keySet());

  private static final ConfigurationRegistry instance = new ConfigurationRegistry();

  private ConfigurationRegistry() {
  }

  public static ConfigurationRegistry getInstance() {
    return instance;
  }

  public Map newMap() {
    return new HashMap();
  }

  public void putConfiguration(final String name, final Map settings) {
    final NamedConfiguration config = createConfiguration(name, settings);
    configurations.put(name, config);
  }

  /**
   * Gives null when the name is unknown, when the class is not one of the recognized settings
   * types, or when that slot was absent from the map the configuration was built from. Classes are
   * compared by identity, so passing a subclass of a settings type also gives null.
   */
  public Object getComponentByType(final String configurationName, final Class type) {
    final NamedConfiguration config = (NamedConfiguration) configurations.get(configurationName);
    if (config == null) {
      return null;
    }
    if (type == ArrowSettings.class) {
      return config.arrowSettings;
    }
    if (type == BendSettings.class) {
      return config.bendSettings;
    }
    if (type == PortSettings.class) {
      return config.portSettings;
    }
    if (type == LabelSettings.class) {
      return config.labelSettings;
    }
    if (type == EdgeStyleSettings.class) {
      return config.edgeStyleSettings;
    }
    if (type == RectangleSettings.class) {
      return config.rectangleSettings;
    }
    if (type == ShapeSettings.class) {
      return config.shapeSettings;
    }
    if (type == ColorSettings.class) {
      return config.colorSettings;
    }
    if (type == FontSettings.class) {
      return config.fontSettings;
    }
    if (type == ImageSettings.class) {
      return config.imageSettings;
    }
    if (type == GroupSettings.class) {
      return config.groupSettings;
    }
    if (type == ViewSettings.class) {
      return config.viewSettings;
    }
    if (type == NodeSizeProvider.class) {
      return config.nodeSizeProvider;
    }
    if (type == EditListener.class) {
      return config.editListener;
    }
    if (type == LayoutSettings.class) {
      return config.layoutSettings;
    }
    if (type == ShadowSettings.class) {
      return config.shadowSettings;
    }
    if (type == DefaultSettings.class) {
      return config.defaultSettings;
    }
    return null;
  }

  NamedConfiguration getDefaultConfiguration() {
    return defaultConfiguration;
  }

  /**
   * Unlike getComponentByType, an unknown name here is an error rather than a null result.
   */
  NamedConfiguration getConfiguration(final String name) {
    final NamedConfiguration config = (NamedConfiguration) configurations.get(name);
    if (config == null) {
      throw new IllegalArgumentException("Given configuration for GenericNodeRealizer does not exist: \"" + name + "\"");
    }
    return config;
  }

  public void applyConfiguration(final ConfigurableRealizer realizer, final String configurationName) {
    final NamedConfiguration configuration = getConfiguration(configurationName);
    // Reference comparison: applying the configuration already bound skips the listener call and
    // the rebuild.
    if(realizer.configuration != configuration) {
      realizer.configuration = configuration;
      refreshRealizer(realizer);
    }
  }

  public Set getConfigurationNames() {
    return configurationNames;
  }

  public void removeConfiguration(final String configurationName) {
    configurations.remove(configurationName);
  }

  /**
   * The listener runs before rebuild and refresh, so it sees the new configuration already set on
   * a realizer that has not yet been rebuilt.
   */
  static void refreshRealizer(final ConfigurableRealizer realizer) {
    final EditListener el = realizer.configuration.editListener;
    if (el != null) {
      el.onConfigurationChanged(realizer);
    }
    realizer.rebuild();
    realizer.refresh();
  }

  /**
   * The configuration built here is not registered, so a later applyConfiguration with any
   * registered name always differs by reference and replaces it.
   */
  static void setRealizerConfiguration(final ConfigurableRealizer realizer, final String name, final Map settings) {
    realizer.configuration = createConfiguration(name, settings);
    refreshRealizer(realizer);
  }

  /**
   * Each slot is read by its class key; a missing key leaves that slot null, and a value of the
   * wrong type under a key throws ClassCastException.
   */
  private static NamedConfiguration createConfiguration(final String name, final Map settings) {
    final NamedConfiguration config = new NamedConfiguration(name);
    config.arrowSettings = (ArrowSettings) settings.get(ArrowSettings.class);
    config.bendSettings = (BendSettings)settings.get(BendSettings.class);
    config.portSettings = (PortSettings)settings.get(PortSettings.class);
    config.labelSettings = (LabelSettings)settings.get(LabelSettings.class);
    config.edgeStyleSettings = (EdgeStyleSettings)settings.get(EdgeStyleSettings.class);
    config.rectangleSettings = (RectangleSettings)settings.get(RectangleSettings.class);
    config.shapeSettings = (ShapeSettings)settings.get(ShapeSettings.class);
    config.colorSettings = (ColorSettings)settings.get(ColorSettings.class);
    config.fontSettings = (FontSettings)settings.get(FontSettings.class);
    config.imageSettings = (ImageSettings)settings.get(ImageSettings.class);
    config.groupSettings = (GroupSettings)settings.get(GroupSettings.class);
    config.viewSettings = (ViewSettings)settings.get(ViewSettings.class);
    config.nodeSizeProvider = (NodeSizeProvider)settings.get(NodeSizeProvider.class);
    config.editListener = (EditListener)settings.get(EditListener.class);
    config.layoutSettings = (LayoutSettings)settings.get(LayoutSettings.class);
    config.shadowSettings = (ShadowSettings)settings.get(ShadowSettings.class);
    config.defaultSettings = (DefaultSettings)settings.get(DefaultSettings.class);
    return config;
  }
}

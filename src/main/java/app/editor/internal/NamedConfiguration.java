/*
 * Holds one named realizer configuration, with one package field per settings part and a name
 * fixed at construction. Of these fields, ConfigurableRealizer.rebuild reads only
 * nodeSizeProvider: it clamps the frame between that provider's minimum and maximum sizes and
 * leaves the frame unchanged when the provider is null.
 */
package app.editor.internal;

import app.graph.tree.ViewSettings;

/**
 * The parts of a realizer configuration, each null when the configuration has none.
 */
class NamedConfiguration {
  final String name;
  ArrowSettings arrowSettings;
  BendSettings bendSettings;
  PortSettings portSettings;
  LabelSettings labelSettings;
  EdgeStyleSettings edgeStyleSettings;
  RectangleSettings rectangleSettings;
  ShapeSettings shapeSettings;
  ColorSettings colorSettings;
  FontSettings fontSettings;
  ImageSettings imageSettings;
  GroupSettings groupSettings;
  ViewSettings viewSettings;
  NodeSizeProvider nodeSizeProvider;
  EditListener editListener;
  LayoutSettings layoutSettings;
  ShadowSettings shadowSettings;
  DefaultSettings defaultSettings;

  NamedConfiguration(String name) {
    this.name = name;
  }
}

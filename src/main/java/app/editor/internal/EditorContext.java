package app.editor.internal;

/**
 * The handlers of a named context, each null when the context has none.
 */
class EditorContext {
  /**
   * Only the name is fixed. The handlers start null and are set by code of this package after
   * construction.
   */
  final String name;
  GraphHandler graphHandler;
  EdgeHandler edgeHandler;
  EdgeLabelHandler edgeLabelHandler;
  NodeLabelHandler nodeLabelHandler;
  PortHandler portHandler;
  PathCalculator pathCalculator;
  NodeHandler nodeHandler;
  GraphModelHandler graphModelHandler;
  RealizerSerializer realizerSerializer;
  RealizerFactory realizerFactory;
  BendHandler bendHandler;
  NodeSizer nodeSizer;
  StateHandler stateHandler;
  ChangeListener listener;
  NodeFactory nodeFactory;
  PathFinder pathFinder;

  EditorContext(String name) {
    this.name = name;
  }
}

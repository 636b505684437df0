/*
 * Keeps one shared registry that maps context names to EditorContext objects, each built from a
 * map of handlers keyed by their interface class. newHandlerMap gives a map prefilled with the two
 * handlers register demands, which a caller can extend and pass to register under a name. lookup
 * then reads handlers back by name and class, and uninstall moves a holder out of a named context.
 * The default context is kept apart from the map, so it is never among the names and lookup never
 * returns it.
 */
package app.editor.internal;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 *
 * 存放环境的注册表
 * 
 */
public final class ContextRegistry {

  /**
   * Created when the class is initialized, so every getInstance call returns this same object.
   */
  private static final ContextRegistry instance = new ContextRegistry();

  public static ContextRegistry getInstance() {
    return instance;
  }

  /**
   * Keyed by context name. Registering a name again replaces the earlier context.
   */
  Map contexts;
  /**
   * A read-only live view of the map's keys, so it follows later register and unregister calls
   * without being rebuilt.
   */
  Set contextNames;
  private final EditorContext defaultContext;
  
  private ContextRegistry() {
    defaultContext = new EditorContext("DEFAULT");
    defaultContext.bendHandler = new DefaultBendHandler();
    defaultContext.pathCalculator = new DefaultPathCalculator();
    contexts = new HashMap();
    contextNames = Collections.unmodifiableSet(contexts.keySet());
  }

  /**
   * Returns a new mutable map on each call, already holding a bend handler and a path calculator.
   */
  public Map newHandlerMap() {
    Map map = new HashMap();
    map.put(BendHandler.class, new DefaultBendHandler());
    map.put(PathCalculator.class, new DefaultPathCalculator());
    return map;
  }

  public void register(String name, Map handlers) {
    EditorContext context = new EditorContext(name);
    // Each handler is read by its exact class key. A missing key leaves the field null, and a
    // value of the wrong type fails the cast with ClassCastException.
    context.graphHandler = (GraphHandler) handlers.get(GraphHandler.class);
    context.edgeHandler = (EdgeHandler) handlers.get(EdgeHandler.class);
    context.edgeLabelHandler = (EdgeLabelHandler) handlers.get(EdgeLabelHandler.class);
    context.nodeLabelHandler = (NodeLabelHandler) handlers.get(NodeLabelHandler.class);
    context.portHandler = (PortHandler) handlers.get(PortHandler.class);
    context.pathCalculator = (PathCalculator) handlers.get(PathCalculator.class);
    context.nodeHandler = (NodeHandler) handlers.get(NodeHandler.class);
    context.graphModelHandler = (GraphModelHandler) handlers.get(GraphModelHandler.class);
    context.realizerSerializer = (RealizerSerializer) handlers.get(RealizerSerializer.class);
    context.realizerFactory = (RealizerFactory) handlers.get(RealizerFactory.class);
    context.bendHandler = (BendHandler) handlers.get(BendHandler.class);
    context.nodeSizer = (NodeSizer) handlers.get(NodeSizer.class);
    context.stateHandler = (StateHandler) handlers.get(StateHandler.class);
    context.listener = (ChangeListener) handlers.get(ChangeListener.class);
    context.nodeFactory = (NodeFactory) handlers.get(NodeFactory.class);
    context.pathFinder = (PathFinder) handlers.get(PathFinder.class);
    // These checks run before the put, so a rejected map leaves the registry unchanged.
    if (context.pathCalculator == null) {
      throw new IllegalArgumentException("Need PathCalculator instance!");
    }
    if (context.bendHandler == null) {
      throw new IllegalArgumentException("Need BendHandler instance!");
    }
    contexts.put(name, context);
  }

  public Object lookup(String name, Class clz) {
    // Returns null for an unknown name, for a class other than the sixteen below (compared by
    // identity, so subtypes do not match), and for a handler that was never supplied.
    EditorContext context = (EditorContext) contexts.get(name);
    if (context == null) {
      return null;
    }
    if (clz == GraphHandler.class) {
      return context.graphHandler;
    }
    if (clz == EdgeHandler.class) {
      return context.edgeHandler;
    }
    if (clz == EdgeLabelHandler.class) {
      return context.edgeLabelHandler;
    }
    if (clz == NodeLabelHandler.class) {
      return context.nodeLabelHandler;
    }
    if (clz == PortHandler.class) {
      return context.portHandler;
    }
    if (clz == PathCalculator.class) {
      return context.pathCalculator;
    }
    if (clz == NodeHandler.class) {
      return context.nodeHandler;
    }
    if (clz == GraphModelHandler.class) {
      return context.graphModelHandler;
    }
    if (clz == RealizerSerializer.class) {
      return context.realizerSerializer;
    }
    if (clz == RealizerFactory.class) {
      return context.realizerFactory;
    }
    if (clz == BendHandler.class) {
      return context.bendHandler;
    }
    if (clz == NodeSizer.class) {
      return context.nodeSizer;
    }
    if (clz == StateHandler.class) {
      return context.stateHandler;
    }
    if (clz == ChangeListener.class) {
      return context.listener;
    }
    if (clz == NodeFactory.class) {
      return context.nodeFactory;
    }
    if (clz == PathFinder.class) {
      return context.pathFinder;
    }
    return null;
  }

  EditorContext getDefaultContext() {
    return defaultContext;
  }

  /**
   * Throws IllegalArgumentException when the name is not currently registered. A holder in that
   * context goes back to the default one; a holder in any other context is left alone.
   */
  public void uninstall(ContextHolder holder, String name) {
    EditorContext context = (EditorContext) contexts.get(name);
    if (context == null) {
      throw new IllegalArgumentException();
    }
    // Compared by identity with the context registered under this name now. After switching the
    // holder, its listener entry is removed and the holder is detached.
    if (ContextHolder.getContext(holder) == context) {
      ContextHolder.setContext(holder, defaultContext);
      if (context.listener != null) {
        context.listener.remove(holder);
      }
      holder.detach();
      if (BaseNodeRealizer.enabled == false)
        return;
      throw new IllegalArgumentException();
    }
  }

  public Set getContextNames() {
    return contextNames;
  }

  public void unregister(String name) {
    // An unknown name is ignored. Holders still using the removed context are not touched here.
    contexts.remove(name);
  }

}

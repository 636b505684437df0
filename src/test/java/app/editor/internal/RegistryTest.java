/*
 * Tests two registries: ConfigurationRegistry, which stores named maps of settings keyed by
 * interface and applies them to realizers, and ContextRegistry, which stores named handler maps
 * and uninstalls contexts from holders. A last test covers the IllegalArgumentException cases for
 * unknown names and missing required handlers.
 */
package app.editor.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import app.geom.Size;
import app.graph.tree.GraphModel;
import app.graph.tree.GraphTree;
import app.reflect.GraphElement;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;

import org.junit.Test;

public class RegistryTest {

  private static class SizeProvider implements NodeSizeProvider {
    /**
     * Minimum 40 by 50 and maximum 100 by 60 for any realizer, so a 10 by 90 frame clamps to 40 by
     * 60.
     */
    public Size getMinimumSize(BaseNodeRealizer forRealizer) {
      return new Size(40, 50);
    }

    public Size getMaximumSize(BaseNodeRealizer forRealizer) {
      return new Size(100, 60);
    }
  }

  /** Records what happens, in order: the listener's calls with the size then, and tree events */
  private static class Log implements EditListener, TreeModelListener, ChangeListener {
    final List entries = new ArrayList();

    public void onConfigurationChanged(ConfigurableRealizer realizer) {
      // Logs the size at call time, which shows whether the listener runs before or after the
      // resize.
      entries.add("listener " + realizer.getWidth() + "x" + realizer.getHeight());
    }

    public void treeNodesChanged(TreeModelEvent e) {
      // The first child's text is the node's label, since GraphElement prints its label.
      entries.add("changed " + e.getChildren()[0]);
    }

    public void treeNodesInserted(TreeModelEvent e) {
      entries.add("inserted");
    }

    public void treeNodesRemoved(TreeModelEvent e) {
      entries.add("removed");
    }

    public void treeStructureChanged(TreeModelEvent e) {
      entries.add("structure");
    }

    public void remove(ContextHolder holder) {
      // The holder's default text lets the test match the entry to that one holder object.
      entries.add("remove " + holder);
    }
  }

  private static class Holder extends ContextHolder {
    final List detached = new ArrayList();

    /**
     * Records each detach by adding itself, so the list size counts the calls.
     */
    public void detach() {
      detached.add(this);
    }
  }

  @Test
  public void configurationIsPutQueriedAppliedAndRemoved() {
    ConfigurationRegistry registry = ConfigurationRegistry.getInstance();
    Log log = new Log();
    NodeSizeProvider provider = new SizeProvider();
    Map settings = registry.newMap();
    settings.put(NodeSizeProvider.class, provider);
    settings.put(EditListener.class, log);
    registry.putConfiguration("sized", settings);
    assertSame(provider, registry.getComponentByType("sized", NodeSizeProvider.class));
    assertSame(log, registry.getComponentByType("sized", EditListener.class));
    // A type missing from the map, or an unknown name, gives null here, whereas applying an
    // unknown name throws.
    assertNull(registry.getComponentByType("sized", ShadowSettings.class));
    assertNull(registry.getComponentByType("unknown", NodeSizeProvider.class));
    assertTrue(registry.getConfigurationNames().contains("sized"));

    Graph graph = new Graph();
    GraphElement node = new GraphElement("node");
    graph.reInsertNode(node);
    ConfigurableRealizer realizer = new ConfigurableRealizer();
    realizer.setFrame(0, 0, 10, 90);
    graph.setRealizer(node, realizer);
    // log listens to a tree over this graph, so a change to node shows up as a changed event.
    new GraphTree(GraphModel.create(graph)).getModel().addTreeModelListener(log);

    registry.applyConfiguration(realizer, "sized");
    assertEquals(40.0, realizer.getWidth(), 0.0);
    assertEquals(60.0, realizer.getHeight(), 0.0);
    // The listener saw the old 10.0x90.0 size, so it runs before the clamp, and the tree event for
    // node follows it.
    assertEquals("[listener 10.0x90.0, changed node]", log.entries.toString());
    // A second apply of the same configuration adds no entries.
    registry.applyConfiguration(realizer, "sized");
    assertEquals(2, log.entries.size());
    // Putting the map again, even the same one, makes the next apply log both entries anew, taking
    // the count from 2 to 4.
    registry.putConfiguration("sized", settings);
    registry.applyConfiguration(realizer, "sized");
    assertEquals(4, log.entries.size());

    registry.removeConfiguration("sized");
    assertFalse(registry.getConfigurationNames().contains("sized"));
  }

  @Test
  public void contextIsRegisteredLookedUpAndUninstalled() {
    ContextRegistry registry = ContextRegistry.getInstance();
    Log log = new Log();
    NodeHandler nodeHandler = new NodeHandler() {
    };
    Map handlers = registry.newHandlerMap();
    handlers.put(NodeHandler.class, nodeHandler);
    handlers.put(ChangeListener.class, log);
    registry.register("mine", handlers);
    assertSame(nodeHandler, registry.lookup("mine", NodeHandler.class));
    assertSame(log, registry.lookup("mine", ChangeListener.class));
    // The fresh handler map already carries default BendHandler and PathCalculator entries, as
    // register refuses a map lacking either; PathFinder has none, so lookup gives null.
    assertTrue(registry.lookup("mine", BendHandler.class) instanceof DefaultBendHandler);
    assertTrue(registry.lookup("mine", PathCalculator.class) instanceof DefaultPathCalculator);
    assertNull(registry.lookup("mine", PathFinder.class));
    assertNull(registry.lookup("unknown", NodeHandler.class));
    assertTrue(registry.getContextNames().contains("mine"));

    Holder holder = new Holder();
    // A fresh holder not set to mine ends on the default context with no remove or detach call.
    registry.uninstall(holder, "mine");
    assertSame(registry.getDefaultContext(), ContextHolder.getContext(holder));
    assertTrue(log.entries.isEmpty() && holder.detached.isEmpty());
    // The registered context object is read straight from contexts to put the holder on it.
    ContextHolder.setContext(holder, (EditorContext) registry.contexts.get("mine"));
    // Now uninstall calls the context's ChangeListener remove with the holder once, detaches it
    // once and leaves it on the default context.
    registry.uninstall(holder, "mine");
    assertSame(registry.getDefaultContext(), ContextHolder.getContext(holder));
    assertEquals("[remove " + holder + "]", log.entries.toString());
    assertEquals(1, holder.detached.size());

    registry.unregister("mine");
    assertFalse(registry.getContextNames().contains("mine"));
  }

  @Test
  public void unknownNamesAndMissingHandlersAreRefused() {
    // Applying a configuration name never put is refused.
    try {
      ConfigurationRegistry.getInstance().applyConfiguration(new ConfigurableRealizer(), "unknown");
      fail();
    } catch (IllegalArgumentException expected) {
    }
    ContextRegistry registry = ContextRegistry.getInstance();
    Map noPath = registry.newHandlerMap();
    noPath.remove(PathCalculator.class);
    Map noBend = registry.newHandlerMap();
    noBend.remove(BendHandler.class);
    Map[] broken = {noPath, noBend};
    for (int i = 0; i < broken.length; i++) {
      try {
        // A map without PathCalculator, and one without BendHandler, are both refused.
        registry.register("broken", broken[i]);
        fail();
      } catch (IllegalArgumentException expected) {
      }
    }
    // A failed register leaves no entry behind, so broken is still unknown for the uninstall
    // below.
    assertFalse(registry.getContextNames().contains("broken"));
    try {
      registry.uninstall(new Holder(), "broken");
      fail();
    } catch (IllegalArgumentException expected) {
    }
  }
}

/*
 * Builds one Graph with a group node, a plain node and a child inside the group, and prints what a
 * caller sees at each step. It shows the tree rows, the selection, a batched removal, applying and
 * restoring view state, a size configuration and a handler context. Every step works on the same
 * graph and on its single GraphModel. setGroupNode must come before groupOf, which returns null
 * for a node that is neither a group node nor a stored node.
 */
import app.data.keys.DataKeys;
import app.editor.internal.BaseNodeRealizer;
import app.editor.internal.ConfigurableRealizer;
import app.editor.internal.ConfigurationRegistry;
import app.editor.internal.ContextRegistry;
import app.editor.internal.Graph;
import app.editor.internal.NodeHandler;
import app.editor.internal.NodeSizeProvider;
import app.geom.Size;
import app.graph.tree.GraphModel;
import app.graph.tree.GraphTree;
import app.graph.tree.GraphViewState;
import app.graph.tree.UnitFloat;
import app.reflect.GraphElement;
import app.reflect.NodeLookup;
import com.intellij.crypt.DateFactory;

import java.util.Map;

import javax.swing.tree.TreePath;

/**
 * What a caller of the library gets, printed as plain lines.
 */
public class Example {

    @SuppressWarnings("unchecked")
    public static void main(String[] args) {
        Graph graph = new Graph();
        // GraphModel.create keeps one model per graph, and fireEvent drops changes for a graph
        // without a model, so the model must exist before any change the tree should hear of.
        GraphModel model = GraphModel.create(graph);
        GraphElement group = add(graph, "group");
        GraphElement plain = add(graph, "plain");
        // The group had no inner graph, so setGroupNode gives it a new empty Graph; that is why
        // the cast of groupOf's result to Graph holds.
        model.setGroupNode(group);
        // Graph.top climbs from the inner graph through the parent node that changeState set, so
        // the child's events reach this model.
        GraphElement child = add((Graph) model.groupOf(group), "child");

        GraphTree tree = new GraphTree(model);
        printRows("tree:", tree);

        // Selection is stored on the top graph, so a node of the inner graph is selected through
        // the outer graph like any other.
        graph.setSelected(child, true);
        System.out.println("selected in the tree: " + names(tree.getSelectionPath()));

        // Events 10 and 11 open and close a batch around removal event 1, and firePostEvent tells
        // the tree before the graph listeners.
        graph.firePreEvent();
        graph.removeNode(plain);
        graph.firePostEvent();
        printRows("tree after removing plain in a batch:", tree);
        // reInsertNode fires insert event 0 and graph event 6, so plain is present again when its
        // style is read.
        graph.reInsertNode(plain);

        GraphViewState state = new GraphViewState(graph);
        state.setActive(true);
        state.applyAll();
        NodeLookup styles = graph.getProperty(DataKeys.NODE_STYLES);
        System.out.println("NODE_STYLES: group " + styles.getBool(group) + ", plain " + styles.getBool(plain));
        state.restoreAll();
        System.out.println("NODE_STYLES after restore: " + graph.getProperty(DataKeys.NODE_STYLES));

        ConfigurationRegistry configurations = ConfigurationRegistry.getInstance();
        Map settings = configurations.newMap();
        settings.put(NodeSizeProvider.class, new NodeSizeProvider() {
            public Size getMinimumSize(BaseNodeRealizer forRealizer) {
                return new Size(40, 40);
            }

            public Size getMaximumSize(BaseNodeRealizer forRealizer) {
                return new Size(80, 60);
            }
        });
        configurations.putConfiguration("sized", settings);
        ConfigurableRealizer realizer = new ConfigurableRealizer();
        // If applyConfiguration runs ConfigurableRealizer.rebuild with this provider, the 10 x 100
        // frame becomes 40 x 60: max(10, 40) = 40 and min(100, 60) = 60.
        realizer.setFrame(0, 0, 10, 100);
        System.out.println("realizer before: " + realizer.getWidth() + " x " + realizer.getHeight());
        configurations.applyConfiguration(realizer, "sized");
        System.out.println("realizer after 'sized': " + realizer.getWidth() + " x " + realizer.getHeight());

        ContextRegistry contexts = ContextRegistry.getInstance();
        Map handlers = contexts.newHandlerMap();
        NodeHandler nodeHandler = new NodeHandler() {
            public String toString() {
                return "my node handler";
            }
        };
        handlers.put(NodeHandler.class, nodeHandler);
        contexts.register("mine", handlers);
        System.out.println("context 'mine' NodeHandler: " + contexts.lookup("mine", NodeHandler.class));

        UnitFloat unit = new UnitFloat();
        unit.setValue(1.5F);
        System.out.println("UnitFloat given 1.5: " + unit.getValue());
        System.out.println("DateFactory.dateOf(2026, 11, 0L, 12): " + DateFactory.dateOf(2026, 11, 0L, 12).toInstant());
    }

    private static GraphElement add(Graph graph, String label) {
        GraphElement node = new GraphElement(label);
        graph.reInsertNode(node);
        return node;
    }

    private static void printRows(String title, GraphTree tree) {
        System.out.println(title);
        // getRowCount is read again on each pass, so rows revealed by an expansion are reached and
        // expanded too.
        for (int i = 0; i < tree.getRowCount(); i++) {
            tree.expandRow(i);
        }
        for (int i = 0; i < tree.getRowCount(); i++) {
            TreePath path = tree.getPathForRow(i);
            // Each level below the root adds two spaces; a path of three components gets four
            // more.
            System.out.println("  " + "  ".repeat(path.getPathCount() - 1) + name(path.getLastPathComponent()));
        }
    }

    private static String name(Object item) {
        // Graphs print as (graph), and any other item, null included, goes through String.valueOf.
        return item instanceof Graph ? "(graph)" : String.valueOf(item);
    }

    private static String names(TreePath path) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < path.getPathCount(); i++) {
            // The first component has no separator, so three components read as a / b / c.
            text.append(i == 0 ? "" : " / ").append(name(path.getPathComponent(i)));
        }
        return text.toString();
    }
}

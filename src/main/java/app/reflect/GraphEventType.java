package app.reflect;

/**
 * What a graph tells its listeners: 6 a node inserted, 12 and 13 a batch of changes opened and
 * closed.
 */
public class GraphEventType {
    private final int id;
    private final Object item;

    /**
     * Neither value is checked; the item may be null or of any type.
     */
    public GraphEventType(int id, Object item) {
        this.id = id;
        this.item = item;
    }

    public int getId() {
        return id;
    }

    public Object getItem() {
        return item;
    }
}

package app.reflect;

/**
 * Answers a value for each node or edge.
 */
public interface NodeLookup {
    /**
     * get may give any value, null included; getBool gives a yes or no for the same item.
     */
    Object get(Object item);

    boolean getBool(Object item);
}

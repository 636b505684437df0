package app.reflect;

import java.util.HashMap;
import java.util.Map;

/**
 * A lookup over the values put into it: get gives null and getBool false for an item never put.
 */
public class NodeMap implements NodeLookup {
    private final Map values = new HashMap();

    public void put(Object item, boolean value) {
        // A second put for the same item replaces the first.
        values.put(item, Boolean.valueOf(value));
    }

    public Object get(Object item) {
        return values.get(item);
    }

    public boolean getBool(Object item) {
        // Comparing against Boolean.TRUE makes a missing item false without a null check.
        return Boolean.TRUE.equals(values.get(item));
    }
}

package app.util;

import app.reflect.NodeMap;

public final class GraphUtil {
    /**
     * No instances: the class only offers static helpers.
     */
    private GraphUtil() {
    }

    /**
     * Each call gives a new, empty map.
     */
    public static NodeMap createNodeMap() {
        return new NodeMap();
    }
}

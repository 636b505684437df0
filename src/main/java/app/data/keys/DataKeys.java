/*
 * Holds the string keys under which a Graph stores its NodeLookup properties with setProperty and
 * getProperty; the class cannot be instantiated.
 */
package app.data.keys;

/**
 * Keys of the lookups a graph holds as properties.
 */
public final class DataKeys {
    public static final Object NODE_STYLES = "DataKeys.NODE_STYLES";
    public static final Object NODE_SELECTORS = "DataKeys.NODE_SELECTORS";
    public static final Object EDGE_STYLES = "DataKeys.EDGE_STYLES";
    public static final Object PATH_STYLES = "DataKeys.PATH_STYLES";
    public static final Object GROUP_STYLES = "DataKeys.GROUP_STYLES";

    private DataKeys() {
    }
}

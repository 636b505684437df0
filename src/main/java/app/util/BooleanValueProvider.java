package app.util;

import app.reflect.NodeLookup;

/**
 * Base of the lookups that answer a yes or no for each node.
 */
public abstract class BooleanValueProvider implements NodeLookup {
}

package app.reflect;

/**
 * A cursor over nodes: next gives the current node without moving, advance moves on.
 */
public interface NodeIterator {
    /**
     * The usual loop is for (; hasNext(); advance()), reading next() inside.
     */
    boolean hasNext();

    GraphElement next();

    void advance();
}

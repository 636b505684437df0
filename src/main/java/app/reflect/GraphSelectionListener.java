package app.reflect;

public interface GraphSelectionListener {
    /**
     * Called with each event the graph sends to its selection listeners.
     */
    void onGraphEvent(GraphEventType event);
}

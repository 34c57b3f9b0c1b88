package unnamed;

/**
 * A view that follows the project's model: the runner tells it of each change of a node of the
 * site tree.
 */
public interface ModelListener2 {

    /**
     * Called after a node of the site tree changed; the event's source is the node. A change of an
     * object's own data (a {@link ChangeEvent2}) goes on to {@link #modelChanged(ChangeEvent2)}.
     */
    default void modelChanged(NodeEvent event) {
        if (event instanceof ChangeEvent2) {
            modelChanged((ChangeEvent2) event);
        }
    }

    /** Called after an object's own data changed; a view of the tree alone leaves it. */
    default void modelChanged(ChangeEvent2 event) {
    }
}

package unnamed;

/**
 * A view that follows the project's model: the runner tells it of each change of a node of the
 * site tree.
 */
public interface ModelListener2 {

    /** Called after a node of the site tree changed; the event's source is the node. */
    void modelChanged(NodeEvent event);
}

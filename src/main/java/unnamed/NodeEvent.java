package unnamed;

import java.util.EventObject;

/**
 * A change of a node of the project's site tree: its source is the catalog node that was added,
 * deleted, moved, renamed or updated.
 */
public class NodeEvent extends EventObject {

    private static final long serialVersionUID = 1L;

    public NodeEvent(Object node) {
        super(node);
    }
}

package unnamed;

import java.util.ArrayList;

/**
 * The tracked changes of the 4D schedule window: each change its controller made, oldest
 * first (Tracker tab).
 */
public class Tracker {

    private final ArrayList<ModelEvent> events = new ArrayList<>();

    /** Records a change. */
    public void add(ModelEvent event) {
        events.add(event);
    }

    /** The tree that its table shows: a root without element, then a bundle for each change. */
    public Bundle buildTree() {
        Bundle root = new Bundle();
        root.add(new NodeVisitor(null));
        for (ModelEvent event : events) {
            Bundle child = new Bundle();
            child.add(new NodeVisitor(event));
            root.add(child);
        }
        return root;
    }
}

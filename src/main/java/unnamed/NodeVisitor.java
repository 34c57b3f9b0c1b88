package unnamed;

/**
 * The element of one tree-table row and the values of its columns: a {@link TreeNode} or a
 * {@link ScheduleNode} stands for its item and works out its values itself; any other element gives
 * its properties by getter. A route's {@link TreeNode2} stands for its route.
 */
public class NodeVisitor {

    private final Object element;

    /** A row for the element; null for a root row without one. */
    public NodeVisitor(Object element) {
        this.element = element;
    }

    /** The model object the row shows (a node's item), or null for a root row. */
    public Object getElement() {
        // Node kinds are tested before the fallback, so a node row yields its item and never the
        // node itself.
        if (element instanceof TreeNode) {
            return ((TreeNode) element).getItem();
        }
        if (element instanceof ScheduleNode) {
            return ((ScheduleNode) element).getItem();
        }
        if (element instanceof TreeNode2) {
            return ((TreeNode2) element).getUserObject();
        }
        return element;
    }

    /**
     * The value of the named column (a property, or a path such as "owner.name"); null for a root row.
     * Throws IllegalArgumentException when the element has no such property.
     */
    public Object getAttribute(String name) {
        if (element == null) {
            return null;
        }
        if (element instanceof TreeNode) {
            return ((TreeNode) element).evaluate(name);
        }
        if (element instanceof ScheduleNode) {
            return ((ScheduleNode) element).getAttributeValue(name);
        }
        // Any other element is read by property path on getElement(), so a route's row reads its
        // route, not the TreeNode2.
        return Expressions.evaluate(name, getElement());
    }

    /** The row's element when it is one of the model's buildable nodes, else null. */
    public Buildable getBuildable() {
        return element instanceof Buildable ? (Buildable) element : null;
    }

    @Override
    public String toString() {
        Object shown = getElement();
        // A root row shows as an empty string rather than "null".
        return shown == null ? "" : shown.toString();
    }
}

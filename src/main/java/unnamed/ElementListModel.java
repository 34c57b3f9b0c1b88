package unnamed;

import java.util.ArrayList;
import java.util.Collection;

/**
 * A tab's model of the 4D schedule window: a list of elements, each a row of the tab's table.
 */
public class ElementListModel<T extends ModelTreeTable> {

    private final ArrayList<Object> items = new ArrayList<>();
    private T table;

    /** Takes these elements in place of the ones it had. */
    public void setItems(Collection<?> value) {
        items.clear();
        items.addAll(value);
    }

    /** The tree that its table shows: a root without element, then a bundle for each element. */
    public Bundle buildTree() {
        Bundle root = new Bundle();
        root.add(new NodeVisitor(null));
        for (Object item : items) {
            Bundle child = new Bundle();
            child.add(new NodeVisitor(item));
            root.add(child);
        }
        return root;
    }

    /** The table that shows it. */
    public void setTable(T value) {
        table = value;
    }

    public T getTable() {
        return table;
    }
}

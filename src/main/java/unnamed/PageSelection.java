package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The objects of the object tree selected in the 4D window for its pages: the current group, and the
 * objects and groups selected under it; the items of a page are linked to such objects.
 */
public class PageSelection {

    private ItemBuilder current;
    private final List<ChildSelector> selected = new ArrayList<>();

    /** The group that new links go under; null when none is chosen. */
    public ItemBuilder getCurrent() {
        return current;
    }

    /** The selected objects and groups, in the order they were selected. */
    public List<ChildSelector> getSelected() {
        return selected;
    }

    /** Takes an object or a group out of the selection. */
    public void removeChild(ChildSelector child) {
        selected.remove(child);
    }

    /** Selects an object under a group, which becomes the current one. */
    public void select(Bounds2 object, ItemBuilder group, Object source) {
        current = group;
        if (!selected.contains(object)) {
            selected.add(object);
        }
    }

    /** Selects a group under another, which becomes the current one. */
    public void selectItem(ItemBuilder item, ItemBuilder group) {
        current = group;
        if (!selected.contains(item)) {
            selected.add(item);
        }
    }
}

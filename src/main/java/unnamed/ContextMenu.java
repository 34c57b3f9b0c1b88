package unnamed;

import java.awt.Component;
import java.awt.Point;
import java.util.List;

import javax.swing.JPopupMenu;

/** A context menu being opened: on which component, for what, and where. */
public class ContextMenu {

    public Component component;
    public final ItemFilter filter;
    /** Where the menu opens, in the component's coordinates. */
    public Point location;

    public ContextMenu(Component component, ItemFilter filter, Point location) {
        this.component = component;
        this.filter = filter;
        this.location = location;
    }

    /** A menu opened on a target at x, y: a target that offers items is the menu's filter; another gives none. */
    public ContextMenu(Component component, Object target, int x, int y) {
        this(component, target instanceof ItemFilter ? (ItemFilter) target : menu -> null, new Point(x, y));
    }

    /** Asks the filter for the items and shows them; false when there are none. */
    public boolean show() {
        List<MenuItem> items = filter == null ? null : filter.getContextItems(this);
        if (items == null || items.isEmpty()) {
            return false;
        }
        JPopupMenu popup = new JPopupMenu();
        for (MenuItem item : items) {
            popup.add(item.toMenuItem());
        }
        Point at = location == null ? new Point() : location;
        popup.show(component, at.x, at.y);
        return true;
    }

    /** The object whose items the menu shows, once it gave them. */
    public Object owner;
}

package unnamed;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;

/** The items of a menu being put together, and the Swing popup menu that shows them. */
public class MenuBuilder {

    private final List<MenuItem> items = new ArrayList<>();
    private boolean sorted = true;

    /** A sorted menu shows the items between two separators in the order of their texts; else in the order they were added. */
    public void setSorted(boolean sorted) {
        this.sorted = sorted;
    }

    public void add(MenuItem item) {
        items.add(item);
    }

    /** The menu's items, in the order they were added; the list itself, so that helpers can add to it. */
    public List<MenuItem> getItems() {
        return items;
    }

    /** The popup menu of the items. */
    public JPopupMenu createPopup() {
        JPopupMenu popup = new JPopupMenu();
        addAll(popup, sorted ? sortedItems() : items);
        return popup;
    }

    /** Adds the items to a Swing menu; a separator shows only between two items, never twice in a row. */
    static void addAll(JComponent menu, List<MenuItem> items) {
        boolean added = false;
        boolean separate = false;
        for (MenuItem item : items) {
            if (item instanceof SeparatorItem) {
                separate = added;
                continue;
            }
            if (separate) {
                new SeparatorItem().addTo(menu);
                separate = false;
            }
            item.addTo(menu);
            added = true;
        }
    }

    private List<MenuItem> sortedItems() {
        List<MenuItem> result = new ArrayList<>();
        List<MenuItem> group = new ArrayList<>();
        Comparator<MenuItem> byText = Comparator.comparing(item -> item.getText() == null ? "" : item.getText());
        for (MenuItem item : items) {
            if (item instanceof SeparatorItem) {
                group.sort(byText);
                result.addAll(group);
                group.clear();
                result.add(item);
            } else {
                group.add(item);
            }
        }
        group.sort(byText);
        result.addAll(group);
        return result;
    }
}

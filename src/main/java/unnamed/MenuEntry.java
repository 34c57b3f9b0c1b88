package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JMenu;

/** A menu item that opens a submenu of its children. */
public class MenuEntry extends MenuItem {

    private final List<MenuItem> children = new ArrayList<>();

    public MenuEntry(Messages text, Icon icon) {
        super(text, icon, false, null);
    }

    /** An entry with the icon at a resource path ("icons/folder.png"). */
    public MenuEntry(Messages text, String iconPath) {
        this(text, CollectionUtils.isEmpty(iconPath) ? null : IconLoader.loadIconFromDirectory("", iconPath, 16));
    }

    public MenuEntry addChildren(MenuItem... items) {
        children.addAll(Arrays.asList(items));
        return this;
    }

    /** Makes the items the entry's children in place of those before. */
    public void setChildren(List<MenuItem> items) {
        children.clear();
        children.addAll(items);
    }

    public List<MenuItem> getChildren() {
        return children;
    }

    /** An entry can be opened when it has children. */
    @Override
    public boolean isEnabled() {
        return !children.isEmpty();
    }

    @Override
    public void addTo(JComponent menu) {
        JMenu submenu = new JMenu(getText());
        submenu.setIcon(getIcon());
        submenu.setEnabled(isEnabled());
        MenuBuilder.addAll(submenu, children);
        menu.add(submenu);
    }
}

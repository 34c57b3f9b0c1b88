package unnamed;

import javax.swing.Action;
import javax.swing.JMenuItem;

/** An item of a context menu: its action, whether it is the default one and whether it can be chosen. */
public class MenuItem {

    private final Action action;
    private final boolean defaultItem;

    public MenuItem(Action action, boolean defaultItem) {
        this.action = action;
        this.defaultItem = defaultItem;
    }

    public Action getAction() {
        return action;
    }

    public boolean isDefault() {
        return defaultItem;
    }

    public boolean isEnabled() {
        return action.isEnabled();
    }

    /** The Swing item that shows it; the default item in bold. */
    public JMenuItem toMenuItem() {
        JMenuItem item = new JMenuItem(action);
        if (defaultItem) {
            item.setFont(item.getFont().deriveFont(java.awt.Font.BOLD));
        }
        return item;
    }
}

package unnamed;

import java.awt.Font;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JMenuItem;

/** An item of a context menu: its action, whether it is the default one and whether it can be chosen. */
public class MenuItem {

    /** The height of a menu row without an icon, in pixels. */
    private static final int ROW_HEIGHT = 22;

    private final Action action;
    private final boolean defaultItem;
    private boolean dependent;

    public MenuItem(Action action, boolean defaultItem) {
        this.action = action;
        this.defaultItem = defaultItem;
    }

    /** An item that runs the task when it is chosen; without a task it shows but cannot be chosen. */
    public MenuItem(Messages text, Icon icon, boolean defaultItem, Runnable task) {
        this(taskAction(text, icon, task), defaultItem);
    }

    private static Action taskAction(Messages text, Icon icon, Runnable task) {
        Action action = new AbstractAction(text == null ? null : text.toString(), icon) {
            private static final long serialVersionUID = 1L;

            @Override
            public void actionPerformed(ActionEvent e) {
                if (task != null) {
                    task.run();
                }
            }
        };
        action.setEnabled(task != null);
        return action;
    }

    public Action getAction() {
        return action;
    }

    /** What choosing the item does: its action, as the menu's own click would run it. */
    public Runnable getTask() {
        return () -> action.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, getText()));
    }

    public boolean isDefault() {
        return defaultItem;
    }

    public boolean isEnabled() {
        return action.isEnabled();
    }

    /** The text the menu shows. */
    public String getText() {
        return (String) action.getValue(Action.NAME);
    }

    /** The icon the menu shows beside the text, or null. */
    public Icon getIcon() {
        return (Icon) action.getValue(Action.SMALL_ICON);
    }

    /** The height of the item's row: a plain row, or the icon with a margin when it is taller. */
    public int getHeight() {
        Icon icon = getIcon();
        return icon == null ? ROW_HEIGHT : Math.max(ROW_HEIGHT, icon.getIconHeight() + 6);
    }

    /** True for an item that acts on the children of the menu's object rather than on the object: it goes last. */
    public boolean isDependent() {
        return dependent;
    }

    public MenuItem setDependent(boolean dependent) {
        this.dependent = dependent;
        return this;
    }

    /** Adds the item to a Swing menu: drawn by {@link MenuItemBuilder}, running the action when chosen. */
    public void addTo(JComponent menu) {
        JMenuItem item = MenuItemBuilder.createMenuItem(this);
        item.addActionListener(action);
        menu.add(item);
    }

    /** The Swing item that shows it; the default item in bold. */
    public JMenuItem toMenuItem() {
        JMenuItem item = new JMenuItem(action);
        if (defaultItem) {
            item.setFont(item.getFont().deriveFont(Font.BOLD));
        }
        return item;
    }
}

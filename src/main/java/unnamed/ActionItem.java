package unnamed;

import javax.swing.Action;

/** A menu item that runs a task: its text, its icon (a resource path such as "icons/eye.png") and whether it is the menu's default. */
public class ActionItem extends MenuItem {

    public ActionItem(Messages text, boolean defaultItem, String iconPath, Runnable task) {
        super(text, CollectionUtils.isEmpty(iconPath) ? null : IconLoader.loadIconFromDirectory("", iconPath, 16), defaultItem, task);
    }

    public ActionItem(Messages text, String iconPath, Runnable task) {
        this(text, false, iconPath, task);
    }

    /** Shows the icon file of that name (from the icons folder) beside the text. */
    public void setIcon(String iconName) {
        getAction().putValue(Action.SMALL_ICON, CollectionUtils.isEmpty(iconName) ? null : IconLoader.loadIconFromDirectory("icons", iconName, 16));
    }
}

package unnamed;

import java.awt.Component;

import javax.swing.JPopupMenu;

/** Shows a context menu: the popup of a menu's items at a point of a component. */
public class MenuPopup {

    private MenuPopup() {
    }

    /** Shows the menu at x, y of the component (its coordinates); null, and nothing shown, for a menu without items. */
    public static JPopupMenu show(MenuBuilder menu, Component component, int x, int y) {
        if (menu.getItems().isEmpty()) {
            return null;
        }
        JPopupMenu popup = menu.createPopup();
        popup.show(component, x, y);
        return popup;
    }
}

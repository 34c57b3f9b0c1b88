/*
 * Builds a Swing menu item from a MenuItem, copying its text, enabled state and icon, forcing its
 * height and bolding default items.
 */
package unnamed;

import java.awt.Dimension;

import javax.swing.JMenuItem;

public class MenuItemBuilder {
    private MenuItemBuilder() {
    }

    public static JMenuItem createMenuItem(MenuItem item) {
        JMenuItem menuItem = new JMenuItem(item.getText());
        Dimension preferredSize = menuItem.getPreferredSize();
        preferredSize.height = item.getHeight();
        String s = PopupMenuController.getTitle();
        // Widening by the height leaves room for a square icon area, so a height of 20 turns width
        // 80 into 100.
        preferredSize.width += preferredSize.height;
        menuItem.setPreferredSize(preferredSize);
        menuItem.setEnabled(item.isEnabled());
        menuItem.setIcon(item.getIcon());
        if (item.isDefault()) {
            // Style 1 is Font.BOLD.
            menuItem.setFont(menuItem.getFont().deriveFont(1));
        }

        if (AppState.getStates() != null) {
            PopupMenuController.setTitle("");
        }

        return menuItem;
    }
}

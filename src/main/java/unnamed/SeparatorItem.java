package unnamed;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;

/** The line between two groups of a menu's items. */
public class SeparatorItem extends MenuItem {

    public SeparatorItem() {
        super(null, null, false, null);
    }

    @Override
    public void addTo(JComponent menu) {
        menu.add(new JPopupMenu.Separator());
    }
}

package unnamed;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** Shows a hand over the collapse button of a navigation toolbar (its action collapses the toolbar). */
public class CollapseButtonMouseListener extends MouseAdapter {

    private final NavigationToolbar toolbar;

    public CollapseButtonMouseListener(NavigationToolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void mouseEntered(MouseEvent e) {
        e.getComponent().setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    }

    @Override
    public void mouseExited(MouseEvent e) {
        e.getComponent().setCursor(toolbar.getCursor());
    }
}

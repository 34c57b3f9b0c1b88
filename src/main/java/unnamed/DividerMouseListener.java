package unnamed;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** Shows the hand cursor over the left arrow of the main window's split pane divider. */
public class DividerMouseListener extends MouseAdapter {

    private final DividerToolbar toolbar;

    public DividerMouseListener(DividerToolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void mouseEntered(MouseEvent e) {
        toolbar.leftDividerButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    }

    @Override
    public void mouseExited(MouseEvent e) {
        toolbar.leftDividerButton.setCursor(Cursor.getDefaultCursor());
    }
}

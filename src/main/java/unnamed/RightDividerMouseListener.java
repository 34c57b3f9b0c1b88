package unnamed;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** Shows the hand cursor over the right arrow of the main window's split pane divider. */
public class RightDividerMouseListener extends MouseAdapter {

    private final DividerToolbar toolbar;

    public RightDividerMouseListener(DividerToolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void mouseEntered(MouseEvent e) {
        toolbar.rightDividerButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    }

    @Override
    public void mouseExited(MouseEvent e) {
        toolbar.rightDividerButton.setCursor(Cursor.getDefaultCursor());
    }
}

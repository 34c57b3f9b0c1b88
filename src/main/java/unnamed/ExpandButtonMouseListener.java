package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** Expands a collapsed navigation toolbar when its expand button is clicked. */
public class ExpandButtonMouseListener extends MouseAdapter {

    private final NavigationToolbar toolbar;

    public ExpandButtonMouseListener(NavigationToolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        toolbar.setCollapsed(false);
    }
}

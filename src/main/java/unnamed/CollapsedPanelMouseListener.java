package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** Expands a collapsed navigation toolbar when its collapsed panel is clicked. */
public class CollapsedPanelMouseListener extends MouseAdapter {

    private final NavigationToolbar toolbar;

    public CollapsedPanelMouseListener(NavigationToolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        toolbar.setCollapsed(false);
    }
}

package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** Turns a navigation toolbar's view to look from one side (front, right, above) when clicked. */
public class ViewDirectionMouseListener extends MouseAdapter {

    private final NavigationToolbar toolbar;
    private final ViewDirection direction;

    public ViewDirectionMouseListener(NavigationToolbar toolbar, ViewDirection direction) {
        this.toolbar = toolbar;
        this.direction = direction;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        toolbar.view.setViewDirection(direction);
    }
}

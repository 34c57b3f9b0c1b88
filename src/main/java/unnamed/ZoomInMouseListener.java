package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * The mouse on the zoom-in button of a map control panel: pressing it shows the pointer on the
 * linked view, which changes its size when the button fires.
 */
public class ZoomInMouseListener extends MouseAdapter {

    private final MapControlPanel owner;

    public ZoomInMouseListener(MapControlPanel owner) {
        this.owner = owner;
    }

    @Override
    public void mousePressed(MouseEvent e) {
        owner.showWaitCursor();
    }
}

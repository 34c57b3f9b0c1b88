package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * The mouse on the zoom-out button of a map control panel: pressing it shows the pointer on the
 * linked view, which changes its size when the button fires.
 */
public class ZoomOutMouseListener extends MouseAdapter {

    private final MapControlPanel owner;

    public ZoomOutMouseListener(MapControlPanel owner) {
        this.owner = owner;
    }

    @Override
    public void mousePressed(MouseEvent e) {
        owner.showWaitCursor();
    }
}

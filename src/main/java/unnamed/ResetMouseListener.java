package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * The mouse on the reset button of a map control panel: pressing it clears the linked view,
 * before the button resets the map.
 */
public class ResetMouseListener extends MouseAdapter {

    private final MapControlPanel owner;

    public ResetMouseListener(MapControlPanel owner) {
        this.owner = owner;
    }

    @Override
    public void mousePressed(MouseEvent e) {
        owner.clearView();
    }
}

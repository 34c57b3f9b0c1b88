package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * The mouse on the legend button of a map control panel: pressing it shows the pointer on the
 * linked view, which is marked changed when the button fires.
 */
public class LegendMouseListener extends MouseAdapter {

    private final MapControlPanel owner;

    public LegendMouseListener(MapControlPanel owner) {
        this.owner = owner;
    }

    @Override
    public void mousePressed(MouseEvent e) {
        owner.showWaitCursor();
    }
}

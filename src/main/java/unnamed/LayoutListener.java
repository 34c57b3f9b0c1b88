package unnamed;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Centres the information dialog over its owner each time it is shown.
 */
public class LayoutListener extends ComponentAdapter {

    private final InfoDialog dialog;

    public LayoutListener(InfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void componentShown(ComponentEvent e) {
        dialog.setLocationRelativeTo(dialog.owner);
    }
}

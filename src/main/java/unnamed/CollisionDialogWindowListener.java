package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.WindowConstants;

/**
 * Closing the collision dialog's window works as its Escape key: with changes not applied it asks
 * first, and the window stays open when the user says no.
 */
public class CollisionDialogWindowListener extends WindowAdapter {

    private final CollisionDialog dialog;

    public CollisionDialogWindowListener(CollisionDialog dialog) {
        this.dialog = dialog;
        dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
    }

    @Override
    public void windowClosing(WindowEvent e) {
        dialog.confirmCancel();
    }
}

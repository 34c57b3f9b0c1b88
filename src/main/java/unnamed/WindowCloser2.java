package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** Closing a {@link ResourceDialog} by its frame cancels it, as its Cancel button does. */
public class WindowCloser2 extends WindowAdapter {

    private final ResourceDialog dialog;

    public WindowCloser2(ResourceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void windowClosing(WindowEvent e) {
        dialog.cancel();
    }
}

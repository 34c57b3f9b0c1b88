package unnamed;

import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * The window listener of a window that does nothing on close by itself: closing it disposes it; the
 * offset dialog closes as its Close button does (an applied offset reverted).
 */
public class CloseListener extends WindowAdapter {

    private final Window window;

    public CloseListener(Window window) {
        this.window = window;
    }

    @Override
    public void windowClosing(WindowEvent e) {
        if (window instanceof ImportExportDialog dialog) {
            dialog.applyAndClose();
        } else {
            window.dispose();
        }
    }
}

package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closing the window of a licence step ({@link ServerKeyDialog}, the edition chooser
 * {@link ExportDialog}) cancels the step, as its Cancel button and Escape do.
 */
public class WindowCloseListener extends WindowAdapter {

    private final Runnable cancel;

    public WindowCloseListener(ServerKeyDialog dialog) {
        this.cancel = dialog::cancel;
    }

    /** The edition chooser keeps the edition it was opened with when it is closed. */
    public WindowCloseListener(ExportDialog dialog, EdfKind keptMode) {
        this.cancel = () -> {
            dialog.cancel();
            Log.log.debug("Edition choice closed, the edition stays " + keptMode);
        };
    }

    /** Closing the Preferences asks, as their Cancel button and Escape do. */
    public WindowCloseListener(PreferencesDialog dialog) {
        this.cancel = dialog::confirmClose;
    }

    @Override
    public void windowClosing(WindowEvent e) {
        cancel.run();
    }
}

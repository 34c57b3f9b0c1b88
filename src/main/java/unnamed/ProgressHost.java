package unnamed;

import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

/** The window that shows the progress dialogs of background jobs, and the dialogs shown now. */
public class ProgressHost {

    private final AppContext4 context;
    private final List<ProgressDialog> dialogs = new ArrayList<>();

    public ProgressHost(AppContext4 context) {
        this.context = context;
    }

    /** The frame that the dialogs are shown over: the main window's. */
    public Frame getFrame() {
        return context.getFrame();
    }

    /** A dialog shows a job's progress from now on. */
    public synchronized void attach(ProgressDialog dialog) {
        dialogs.add(dialog);
    }

    /** The dialog's job ended: it closes. */
    public void detach(ProgressDialog dialog) {
        synchronized (this) {
            dialogs.remove(dialog);
        }
        SwingUtilities.invokeLater(dialog::dispose);
    }

    /** The dialogs that show a job's progress now. */
    public synchronized List<ProgressDialog> getDialogs() {
        return new ArrayList<>(dialogs);
    }
}

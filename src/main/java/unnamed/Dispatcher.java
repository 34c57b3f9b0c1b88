package unnamed;

import javax.swing.SwingUtilities;

/**
 * Brings the status messages of long jobs to the main window's status line (logged while there
 * is none).
 */
public class Dispatcher {

    /** How long a job's message stays on the status line, in seconds. */
    static final int SECONDS = 10;

    private Dispatcher() {
    }

    /** Shows the event's message on the status line, on the event thread. */
    public static void dispatch(MessageEvent event) {
        String text = event.getMessage().describe();
        if (text == null) {
            return;
        }
        Runnable show = () -> {
            StatusBar bar = AppContext4.getContext().getStatusBar();
            if (bar != null) {
                bar.showMessage(text, SECONDS, null, null, null, null);
            } else {
                Log.log.info(text);
            }
        };
        if (SwingUtilities.isEventDispatchThread()) {
            show.run();
        } else {
            SwingUtilities.invokeLater(show);
        }
    }
}

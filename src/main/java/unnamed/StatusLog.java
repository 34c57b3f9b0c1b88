package unnamed;

import java.util.Arrays;

/**
 * The status messages of the file actions: a message of the bundle shown on the runner's status
 * line for some seconds, or logged while there is no status line.
 */
public class StatusLog {

    private static final StatusLog current = new StatusLog();

    /** How long a message stays on the status line, in seconds. */
    static final int SECONDS = 5;

    private StatusLog() {
    }

    /** The program's status log. */
    public static StatusLog current() {
        return current;
    }

    /** The text of the message: the first part is the bundle's key, the others its arguments. */
    public String format(Object... parts) {
        return Messages.format(String.valueOf(parts[0]), Arrays.copyOfRange(parts, 1, parts.length));
    }

    /** Shows the text on the runner's status line, or logs it while there is none. */
    public void show(String text) {
        StatusBar bar = AppContext4.getContext().getStatusBar();
        if (bar != null) {
            bar.showMessage(text, SECONDS, null, null, null, null);
        } else {
            Log.log.info(text);
        }
    }
}

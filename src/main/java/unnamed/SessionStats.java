package unnamed;

import java.awt.Window;

/**
 * Figures of the running session: how many windows it has open.
 */
public class SessionStats {

    private SessionStats() {
    }

    /** The number of the program's windows that are shown. */
    public static int count() {
        int count = 0;
        for (Window window : Window.getWindows()) {
            if (window.isShowing()) {
                count++;
            }
        }
        return count;
    }
}

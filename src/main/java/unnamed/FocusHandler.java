package unnamed;

import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;

import javax.swing.JDialog;

/**
 * The focus listener of an editor frame: while the frame has the focus, the runner hands the
 * program's key events to the frame's KeyFilter.
 */
public class FocusHandler implements WindowFocusListener {

    private final KeyFilter frame;
    /** The 4D window's controller that the frame edits for; null for a frame on its own. */
    private final AppContext7 context;

    public FocusHandler(KeyFilter frame) {
        this(frame, null);
    }

    /**
     * For a frame that hears its own keys (a command frame) or a dialog: while it has the focus, no
     * other window takes the program's keys.
     */
    public FocusHandler(KeyListener frame) {
        this(e -> false, null);
    }

    public FocusHandler(JDialog dialog) {
        this(e -> false, null);
    }

    public FocusHandler(KeyFilter frame, AppContext7 context) {
        this.frame = frame;
        this.context = context;
    }

    /** The runner of the controller, else the program's; null when the frame runs without one (a main). */
    private AppContext3 runner() {
        AppContext2 runner = context != null ? context.getStore() : AppContext2.getInstance();
        return runner instanceof AppContext3 ? (AppContext3) runner : null;
    }

    @Override
    public void windowGainedFocus(WindowEvent e) {
        AppContext3 runner = runner();
        if (runner != null) {
            runner.register(frame);
        }
    }

    @Override
    public void windowLostFocus(WindowEvent e) {
        AppContext3 runner = runner();
        if (runner != null) {
            runner.unregister(frame);
        }
    }
}

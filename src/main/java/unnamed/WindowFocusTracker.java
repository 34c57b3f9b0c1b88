package unnamed;

import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;

/**
 * Registers the tag-element window's frame with the runner's key filters while the window has the
 * focus, and takes it off when the window loses it.
 */
public class WindowFocusTracker implements WindowFocusListener {

    private final MainWindow2 window;

    public WindowFocusTracker(MainWindow2 window) {
        this.window = window;
    }

    @Override
    public void windowGainedFocus(WindowEvent e) {
        if (AppContext2.getInstance() instanceof AppContext3 runner && window.get() instanceof KeyFilter frame) {
            runner.unregister(frame);
            runner.register(frame);
        }
    }

    @Override
    public void windowLostFocus(WindowEvent e) {
        if (AppContext2.getInstance() instanceof AppContext3 runner && window.get() instanceof KeyFilter frame) {
            runner.unregister(frame);
        }
    }
}

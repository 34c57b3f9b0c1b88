package unnamed;

import java.awt.event.KeyEvent;

import javax.swing.JFrame;

/**
 * The frame of the tag-element window: it knows its {@link MainWindow2} and hands it the keys that
 * the runner gives the frame while it is registered.
 */
public class TagElementFrame extends JFrame implements KeyFilter {

    private static final long serialVersionUID = 1L;

    private final transient MainWindow2 window;

    public TagElementFrame(MainWindow2 window) {
        this.window = window;
    }

    /** The window that the frame shows. */
    public MainWindow2 getWindow() {
        return window;
    }

    @Override
    public boolean consumeKey(KeyEvent e) {
        return window.consumeKey(e);
    }
}

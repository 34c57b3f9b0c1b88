package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

/**
 * Closing a tool's frame disposes of it, so that a tool that runs on its own ends with its last
 * window.
 */
public class FrameCloseListener extends WindowAdapter {

    private final JFrame frame;

    public FrameCloseListener(JFrame frame) {
        this.frame = frame;
    }

    @Override
    public void windowClosing(WindowEvent e) {
        frame.dispose();
    }
}

/*
 * Each action event disposes the one InfoFrame given at construction, so each frame's button needs
 * an instance of its own.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Closes the frame whose button it serves.
 */
public class DismissAction implements ActionListener {

    private final InfoFrame frame;

    public DismissAction(InfoFrame frame) {
        this.frame = frame;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Disposing releases the window's native resources, not just hiding it.
        frame.dispose();
    }
}

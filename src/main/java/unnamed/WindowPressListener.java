package unnamed;

import java.awt.Frame;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Notes where the mouse took hold of an undecorated splash window, so that it can be dragged.
 */
public class WindowPressListener extends MouseAdapter {

    private final Frame frame;

    public WindowPressListener(Frame frame) {
        this.frame = frame;
    }

    @Override
    public void mousePressed(MouseEvent e) {
        AboutDialog.dragOffset = new Point(e.getX(), e.getY());
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        AboutDialog.dragOffset = null;
        frame.toFront();
    }
}

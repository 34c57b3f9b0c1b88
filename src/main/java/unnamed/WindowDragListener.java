/*
 * Moves a frame while the mouse drags it, using the grab point that a press stores in a shared
 * static field.
 */
package unnamed;

import java.awt.Frame;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

/**
 * Moves an undecorated splash window with the mouse that holds it.
 */
public class WindowDragListener extends MouseMotionAdapter {

    private final Frame frame;

    public WindowDragListener(Frame frame) {
        this.frame = frame;
    }

    @Override
    public void mouseDragged(MouseEvent e) {
        Point offset = AboutDialog.dragOffset;
        if (offset != null) {
            Point screen = e.getLocationOnScreen();
            // Keeps the grabbed point under the pointer: a grab at (10,5) and the pointer at
            // (300,200) put the frame at (290,195).
            frame.setLocation(screen.x - offset.x, screen.y - offset.y);
        }
    }
}

package unnamed;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;

import javax.swing.SwingUtilities;

/**
 * The mouse navigation of a view's canvas: dragging with the left button turns the view
 * (pan), with the right button orbits the eye round the centre (rotation, unless the eye is
 * locked), the wheel zooms (the field of view).
 */
public class Navigator extends MouseAdapter {

    private static final double TURN_PER_PIXEL = 0.005;
    private static final double ZOOM_STEP = 1.1;

    private final ViewCanvas canvas;
    private boolean locked;
    private boolean panEnabled = true;
    private boolean rotateEnabled = true;
    private boolean zoomEnabled = true;
    private Point last;

    Navigator(ViewCanvas canvas) {
        this.canvas = canvas;
    }

    /** A locked navigator never moves the eye, it only turns and zooms. */
    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean value) {
        locked = value;
    }

    public void setPanEnabled(boolean value) {
        panEnabled = value;
    }

    public void setRotateEnabled(boolean value) {
        rotateEnabled = value;
    }

    public void setZoomEnabled(boolean value) {
        zoomEnabled = value;
    }

    @Override
    public void mousePressed(MouseEvent e) {
        last = e.getPoint();
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        last = null;
    }

    @Override
    public void mouseDragged(MouseEvent e) {
        if (last == null) {
            last = e.getPoint();
            return;
        }
        double dx = (e.getX() - last.x) * TURN_PER_PIXEL;
        double dy = (e.getY() - last.y) * TURN_PER_PIXEL;
        last = e.getPoint();
        if (SwingUtilities.isLeftMouseButton(e) && panEnabled) {
            canvas.turn(dx, dy);
        } else if (SwingUtilities.isRightMouseButton(e) && rotateEnabled && !locked && !canvas.isFixedEye()) {
            canvas.orbit(dx, dy);
        }
    }

    @Override
    public void mouseWheelMoved(MouseWheelEvent e) {
        if (!zoomEnabled) {
            return;
        }
        double factor = Math.pow(ZOOM_STEP, e.getPreciseWheelRotation());
        canvas.setZoom(canvas.getZoom() * factor);
    }
}

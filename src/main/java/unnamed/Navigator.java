package unnamed;

import geometry.Transform;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;

import javax.swing.SwingUtilities;

import org.jogamp.java3d.Transform3D;
import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.Tuple3d;
import org.jogamp.vecmath.Vector3d;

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

    private boolean attached = true;

    /** The navigator follows the mouse again (a docked view that opens). */
    public void attach() {
        attached = true;
    }

    /** The navigator leaves the mouse alone (a docked view that closes). */
    public void detach() {
        attached = false;
        last = null;
    }

    /** The camera's placement: the transform from the camera (looking along +Z, up +Y) to the world. */
    public Transform3D getTransform() {
        return new Transform3D(canvas.getEyeTransform(null));
    }

    /** Places the camera by a camera-to-model transform, the model placed by the context when given. */
    public void setTransform(Transform transform, ModelContext context, boolean animate) {
        canvas.applyTransform(transform, context, animate);
    }

    /**
     * The point the camera looks at and orbits round, ten units ahead of the eye, in world
     * coordinates (the project names whose model it is read for; the open one's for null).
     */
    public AppContext.Point32 getTarget(Camera project) {
        Vector3d dir = new Vector3d();
        Point3d eye = new Point3d();
        canvas.readCamera(dir, eye, null, null);
        eye.scaleAdd(10.0, dir, eye);
        return new AppContext.Point32(eye);
    }

    /** Turns the camera to the point (or, with a fixed eye, puts the eye there), a point of the context's model when given. */
    public void setTarget(Tuple3d target, ModelContext context) {
        canvas.setCenter(target, context);
    }

    /** The zoom: the field of view in radians. */
    public double getZoom() {
        return canvas.getZoom();
    }

    public void setZoom(float value) {
        canvas.setZoom(value);
    }

    /**
     * Runs the job once the canvas has had its turn to be made (it is made on the event thread
     * after it is shown): queued behind the pending work of the event thread, or at once.
     */
    public void invokeWhenReady(boolean queued, Runnable job) {
        if (queued) {
            SwingUtilities.invokeLater(job);
        } else {
            job.run();
        }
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
        if (!attached) {
            return;
        }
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
        if (!zoomEnabled || !attached) {
            return;
        }
        double factor = Math.pow(ZOOM_STEP, e.getPreciseWheelRotation());
        canvas.setZoom(canvas.getZoom() * factor);
    }
}

package unnamed;

import geometry.Point22;
import geometry.Point3d;
import geometry.Vector3;

/**
 * The view ray of a pick: from the eye (or from the point of the canvas given as start)
 * through the mouse position, in the world, or in a frame when given.
 */
public class PickRay {

    public final Point3d origin;
    public final Vector3 direction;

    public PickRay(ViewScene scene, Point22 start, Point22 mouse, CameraTransform frame) {
        ViewCanvas canvas = scene.getCanvas();
        Point3d eye = new Point3d();
        canvas.readCamera(null, eye, null, null);
        if (start != null) {
            eye = canvas.unproject((int) start.x, (int) start.y, null);
        }
        Vector3 ray = canvas.rayDirection(mouse.x, mouse.y);
        if (frame != null) {
            frame.getTransform(true).transform(eye);
            frame.getTransform(true).transform(ray);
        }
        this.origin = eye;
        this.direction = ray;
    }
}

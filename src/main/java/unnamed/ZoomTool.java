package unnamed;

import java.util.List;

import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.Vector3d;

/**
 * The zoom tool: brings the view's camera halfway to the picked point, looking at it.
 */
public class ZoomTool extends CameraTool {

    public ZoomTool(int size, List buttons) {
        super(size, buttons, "target");
    }

    @Override
    protected void apply(ViewCanvas view, List<Point3d> points) {
        Point3d eye = new Point3d();
        view.readCamera(null, eye, null, null);
        Point3d target = points.get(0);
        Vector3d direction = new Vector3d();
        direction.sub(target, eye);
        if (direction.lengthSquared() == 0) {
            return;
        }
        eye.interpolate(target, 0.5);
        view.setCamera(eye, direction, null);
    }
}

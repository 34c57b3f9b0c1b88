package unnamed;

import java.util.List;

import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.Vector3d;

/**
 * The look tool: turns the view's camera, from where it stands, to the picked point.
 */
public class ViewTool extends CameraTool {

    public ViewTool(int size, List buttons) {
        super(size, buttons, "target");
    }

    @Override
    protected void apply(ViewCanvas view, List<Point3d> points) {
        Point3d eye = new Point3d();
        view.readCamera(null, eye, null, null);
        Vector3d direction = new Vector3d();
        direction.sub(points.get(0), eye);
        view.setCamera(null, direction, null);
    }
}

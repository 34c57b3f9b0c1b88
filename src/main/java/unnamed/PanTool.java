package unnamed;

import java.util.List;

import org.jogamp.vecmath.Point3d;

/**
 * The pan tool: shifts the view's camera so that the scene moves from the first picked point to
 * the second (the camera moves the other way, its direction kept).
 */
public class PanTool extends CameraTool {

    public PanTool(int size, List buttons) {
        super(size, buttons, "from", "to");
    }

    @Override
    protected void apply(ViewCanvas view, List<Point3d> points) {
        Point3d eye = new Point3d();
        view.readCamera(null, eye, null, null);
        eye.add(points.get(0));
        eye.sub(points.get(1));
        view.setCamera(eye, null, null);
    }
}

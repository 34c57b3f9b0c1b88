package unnamed;

import java.util.List;

import org.jogamp.vecmath.Matrix4d;
import org.jogamp.vecmath.Point3d;

/**
 * The mirror tool: mirrors the picked object in the upright plane through the two picked points.
 */
public class MirrorTool extends PlacementTool {

    public MirrorTool(int size, List buttons) {
        super(size, buttons, "from", "to");
    }

    @Override
    protected Matrix4d placement(ModelNode object, List<Point3d> points) {
        Point3d a = points.get(0), b = points.get(1);
        double nx = -(b.y - a.y), ny = b.x - a.x;
        double length = Math.hypot(nx, ny);
        if (length == 0) {
            return null;
        }
        nx /= length;
        ny /= length;
        // I - 2nn' for the plane's normal n (horizontal)
        Matrix4d mirror = new Matrix4d(1 - 2 * nx * nx, -2 * nx * ny, 0, 0,
                -2 * nx * ny, 1 - 2 * ny * ny, 0, 0,
                0, 0, 1, 0,
                0, 0, 0, 1);
        return about(a, mirror);
    }
}

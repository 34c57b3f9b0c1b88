package unnamed;

import java.util.List;

import org.jogamp.vecmath.Matrix4d;
import org.jogamp.vecmath.Point3d;

/**
 * The size tool: scales the picked object about the picked centre by how much farther from it the
 * third picked point is than the second.
 */
public class ScaleTool extends PlacementTool {

    public ScaleTool(int size, List buttons) {
        super(size, buttons, "centre", "from", "to");
    }

    @Override
    protected Matrix4d placement(ModelNode object, List<Point3d> points) {
        Point3d c = points.get(0);
        double from = c.distance(points.get(1)), to = c.distance(points.get(2));
        if (from == 0 || to == 0) {
            return null;
        }
        Matrix4d scale = new Matrix4d();
        scale.setIdentity();
        scale.setScale(to / from);
        return about(c, scale);
    }
}

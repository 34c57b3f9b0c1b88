package unnamed;

import java.util.List;

import org.jogamp.vecmath.Matrix4d;
import org.jogamp.vecmath.Point3d;

/**
 * The turn tool: turns the picked object about the vertical through the picked centre, by the
 * angle from the second picked point to the third (seen from above).
 */
public class RotateTool extends PlacementTool {

    public RotateTool(int size, List buttons) {
        super(size, buttons, "centre", "from", "to");
    }

    @Override
    protected Matrix4d placement(ModelNode object, List<Point3d> points) {
        Point3d c = points.get(0), from = points.get(1), to = points.get(2);
        double fx = from.x - c.x, fy = from.y - c.y, tx = to.x - c.x, ty = to.y - c.y;
        if ((fx == 0 && fy == 0) || (tx == 0 && ty == 0)) {
            return null;
        }
        Matrix4d turn = new Matrix4d();
        turn.setIdentity();
        turn.rotZ(Math.atan2(ty, tx) - Math.atan2(fy, fx));
        return about(c, turn);
    }
}

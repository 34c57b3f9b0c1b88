package unnamed;

import java.util.List;

import org.jogamp.vecmath.Matrix4d;
import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.Vector3d;

/**
 * The grid tool: puts the picked object's origin on the nearest node of the grid of its kind's
 * step (as the settings give it); nothing for a kind without a step.
 */
public class GridTool extends PlacementTool {

    public GridTool(int size, List buttons) {
        super(size, buttons);
    }

    @Override
    protected Matrix4d placement(ModelNode object, List<Point3d> points) {
        double step = object.getStepValue();
        if (!(step > 0)) {
            return null;
        }
        Vector3d origin = new Vector3d();
        object.getMatrix().get(origin);
        return translation(snap(origin.x, step) - origin.x, snap(origin.y, step) - origin.y, snap(origin.z, step) - origin.z);
    }

    private static double snap(double value, double step) {
        return Math.round(value / step) * step;
    }
}

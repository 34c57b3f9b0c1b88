/*
 * Returns, for the picked object, the translation that carries its current origin onto the first
 * picked point.
 */
package unnamed;

import java.util.List;

import org.jogamp.vecmath.Matrix4d;
import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.Vector3d;

/**
 * The snap tool: puts the picked object's origin on the picked point.
 */
public class SnapTool extends PlacementTool {

    public SnapTool(int size, List buttons) {
        super(size, buttons, "target");
    }

    @Override
    protected Matrix4d placement(ModelNode object, List<Point3d> points) {
        Vector3d origin = new Vector3d();
        // Reads only the matrix's translation part, which is the object's current origin.
        object.getMatrix().get(origin);
        Point3d target = points.get(0);
        // Origin (1,2,0) and target (4,2,0) give a move of (3,0,0).
        return translation(target.x - origin.x, target.y - origin.y, target.z - origin.z);
    }
}

package unnamed;

import java.util.List;

import org.jogamp.vecmath.Matrix4d;
import org.jogamp.vecmath.Point3d;

/**
 * The move tool: moves the picked object by the way from the first picked point to the second.
 */
public class TranslateTool extends PlacementTool {

    public TranslateTool(int size, List buttons) {
        super(size, buttons, "from", "to");
    }

    @Override
    protected Matrix4d placement(ModelNode object, List<Point3d> points) {
        Point3d from = points.get(0), to = points.get(1);
        return translation(to.x - from.x, to.y - from.y, to.z - from.z);
    }
}

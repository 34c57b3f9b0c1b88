package unnamed;

import org.jogamp.vecmath.Tuple3d;
import org.jogamp.vecmath.Vector3d;

import geometry.Point3d;
import geometry.Transform;
import geometry.Vector3;

/**
 * A local grid frame: an origin and axes (X across, Y up, Z = X x Y ahead) that shapes are
 * built in and then placed by its transform.
 */
public class Grid {

    private final Point3d origin = new Point3d();
    private final Vector3 xAxis = new Vector3(1.0, 0.0, 0.0);
    private final Vector3 yAxis = new Vector3(0.0, 1.0, 0.0);
    private final Vector3 zAxis = new Vector3(0.0, 0.0, 1.0);

    public void setOrigin(Tuple3d value) {
        origin.set(value);
    }

    /**
     * Turns the grid: X along {@code across}, Y along the part of {@code up} at right angles to
     * it, Z ahead; each flip turns its axis round.
     */
    public void orient(Vector3d across, Vector3d up, boolean flipX, boolean flipY) {
        Vector3 x = new Vector3(across);
        if (x.lengthSquared() == 0.0) {
            return;
        }
        x.normalize();
        Vector3 z = Dynamics.cross(x, up);
        if (z.lengthSquared() == 0.0) {
            return;
        }
        z.normalize();
        Vector3 y = Dynamics.cross(z, x);
        if (flipX) {
            x.negate();
            z.negate();
        }
        if (flipY) {
            y.negate();
            z.negate();
        }
        xAxis.set(x);
        yAxis.set(y);
        zAxis.set(z);
    }

    /** The transform from the grid's frame to the world. */
    public Transform buildTransform() {
        Transform t = new Transform();
        t.setIdentity();
        t.setColumn(0, xAxis.x, xAxis.y, xAxis.z, 0.0);
        t.setColumn(1, yAxis.x, yAxis.y, yAxis.z, 0.0);
        t.setColumn(2, zAxis.x, zAxis.y, zAxis.z, 0.0);
        t.setColumn(3, origin.x, origin.y, origin.z, 1.0);
        return t;
    }
}

package unnamed;

import geometry.Point3d;
import geometry.Vector3;
import geometry.Vector32;

import org.jogamp.vecmath.Tuple3f;

/**
 * Turns the model's coordinates (y up) into the ones the user reads and types (z up, x mirrored):
 * a point (x, y, z) of the model is (-x, z, y) on display.
 */
public class DisplayConverter {

    /** The point as the user reads it. */
    public Point3d toDisplayPoint(Tuple3f point, boolean mirrored) {
        return new Point3d(mirrored ? -point.x : point.x, point.z, point.y);
    }

    /** The direction as the user reads it. */
    public Vector3 toDisplayVector(Vector32 vector, boolean mirrored) {
        return new Vector3(mirrored ? -vector.x : vector.x, vector.z, vector.y);
    }
}

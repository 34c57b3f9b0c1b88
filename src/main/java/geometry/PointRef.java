package geometry;

import org.jogamp.vecmath.Point3f;

/**
 * A point of single precision that an editor keeps and moves as it goes (the position a route step
 * was last taken from); it takes the double coordinates of a matrix as they are.
 */
public class PointRef extends Point3f {

    /** The origin; {@code set} moves it. */
    public PointRef() {
    }

    /** Moves the point to these coordinates, narrowed to single precision. */
    public final void set(double x, double y, double z) {
        set((float) x, (float) y, (float) z);
    }
}

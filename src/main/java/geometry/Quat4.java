package geometry;

import org.jogamp.vecmath.Quat4d;

/** A rotation as a unit quaternion, in double precision. */
public class Quat4 extends Quat4d {

    private static final long serialVersionUID = 1L;

    /** The quaternion (0, 0, 0, 0); a matrix's rotation is read into it. */
    public Quat4() {
    }
}

package geometry;

import org.jogamp.vecmath.Matrix3d;

/** A 3x3 rotation matrix, in double precision. */
public class Matrix2 extends Matrix3d {
}

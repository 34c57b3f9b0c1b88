package geometry;

import org.jogamp.vecmath.Matrix4d;

/** A 4x4 matrix, in double precision. */
public class Matrix4 extends Matrix4d {
}

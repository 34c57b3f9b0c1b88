package geometry;

import org.jogamp.vecmath.Matrix4d;

/** A rigid transform: rotation and translation as a 4x4 matrix. */
public class Transform extends Matrix4d {
}

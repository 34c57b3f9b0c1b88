package unnamed;

import geometry.Matrix4;

import org.jogamp.java3d.Transform3D;
import org.jogamp.java3d.TransformGroup;

/** Builds the scene nodes that place a 3D object's drawing. */
public class Loader {

    private Loader() {
    }

    /** A transform group placed by the matrix; {@code movable} lets it be moved later. */
    public static TransformGroup createTransformGroup(Matrix4 matrix, boolean movable) {
        TransformGroup group = new TransformGroup(new Transform3D(matrix));
        if (movable) {
            group.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
        }
        return group;
    }
}

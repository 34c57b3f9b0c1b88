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

    /** An empty transform group by name (the scene's node name); {@code movable} lets it be moved later. */
    public static TransformGroup createGroup(String name, boolean movable) {
        TransformGroup group = new TransformGroup();
        group.setName(name);
        if (movable) {
            group.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
        }
        group.setCapability(TransformGroup.ALLOW_CHILDREN_EXTEND);
        group.setCapability(TransformGroup.ALLOW_CHILDREN_WRITE);
        return group;
    }
}

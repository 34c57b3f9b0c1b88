package unnamed;

import org.jogamp.vecmath.Matrix4d;

/**
 * The local frame of an object, seen from model space: the transform that takes its local
 * coordinates to model coordinates (the "camera" of the object).
 */
public class CameraTransform {

    /** The frame that is model space itself. */
    public static final CameraTransform IDENTITY = new CameraTransform(null);

    private final AppContext.Transform toModel;

    /** The frame placed by the matrix; null stands for the identity. */
    public CameraTransform(Matrix4d toModel) {
        this.toModel = toModel == null ? new AppContext.Transform() : new AppContext.Transform(toModel);
    }

    /** A world direction turned into the frame of the context's model (no context: unchanged). */
    public static geometry.Vector3 toLocal(org.jogamp.vecmath.Vector3d direction, ModelContext context) {
        geometry.Vector3 result = new geometry.Vector3(direction);
        if (context != null) {
            context.getFrame().getTransform(true).transform(result);
        }
        return result;
    }

    /** A point of the context's model placed in the world (no context: unchanged). */
    public static geometry.Point3d toGlobal(org.jogamp.vecmath.Point3d point, ModelContext context) {
        geometry.Point3d result = new geometry.Point3d(point);
        if (context != null) {
            context.getFrame().getTransform(false).transform(result);
        }
        return result;
    }

    /** A copy of the frame's transform: local to model space, or with {@code inverse} model to local. */
    public AppContext.Transform getTransform(boolean inverse) {
        AppContext.Transform copy = new AppContext.Transform(toModel);
        if (inverse) {
            copy.invert();
        }
        return copy;
    }
}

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

    /** Display coordinates (the frame's own) placed in the world; with {@code point} false a direction (no offset). */
    public geometry.Point3d toWorld(double x, double y, double z, boolean point) {
        return apply(getTransform(false), x, y, z, point);
    }

    /** World coordinates in the frame's own (display) coordinates; with {@code point} false a direction (no offset). */
    public geometry.Point3d toDisplay(double x, double y, double z, boolean point) {
        return apply(getTransform(true), x, y, z, point);
    }

    private static geometry.Point3d apply(AppContext.Transform transform, double x, double y, double z, boolean point) {
        geometry.Point3d result = new geometry.Point3d(x, y, z);
        if (point) {
            transform.transform(result);
        } else {
            org.jogamp.vecmath.Vector3d direction = new org.jogamp.vecmath.Vector3d(x, y, z);
            transform.transform(direction);
            result.set(direction);
        }
        return result;
    }

    /** A direction (with {@code direction} false a point) of the frame's own coordinates turned into the world's. */
    public geometry.Vector3 transform(org.jogamp.vecmath.Tuple3d v, boolean direction) {
        return new geometry.Vector3(toWorld(v.x, v.y, v.z, !direction));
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

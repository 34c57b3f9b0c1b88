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

    /** A copy of the frame's transform: local to model space, or with {@code inverse} model to local. */
    public AppContext.Transform getTransform(boolean inverse) {
        AppContext.Transform copy = new AppContext.Transform(toModel);
        if (inverse) {
            copy.invert();
        }
        return copy;
    }
}

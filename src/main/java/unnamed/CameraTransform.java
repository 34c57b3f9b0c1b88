package unnamed;

import geometry.Point3d;
import geometry.Transform;
import geometry.Vector3;

import org.jogamp.vecmath.Matrix4d;
import org.jogamp.vecmath.Tuple3d;
import org.jogamp.vecmath.Tuple3f;
import org.jogamp.vecmath.Vector3d;

/**
 * The local frame of an object, seen from model space: the transform that takes its local
 * coordinates to model coordinates (the "camera" of the object).
 */
public class CameraTransform {

    /** The frame that is model space itself. */
    public static final CameraTransform IDENTITY = new CameraTransform(null);

    private final AppContext.Transform toModel;

    /** A camera at the origin looking along +Z, its up +Y (place it with setPosition and lookAt). */
    public CameraTransform() {
        this(null);
    }

    /** Moves the frame's origin (the camera's eye) to the point. */
    public void setPosition(Tuple3d position) {
        toModel.setTranslation(new Vector3d(position));
    }

    /**
     * Turns the frame so that its +Z looks from its origin at the target with its +Y towards up; the mirror flags turn
     * its X or Y axis the other way.
     */
    public void lookAt(Tuple3d target, Tuple3d up, boolean mirrorX, boolean mirrorY) {
        Vector3d eye = new Vector3d();
        toModel.get(eye);
        Vector3d z = new Vector3d(target);
        z.sub(eye);
        z.normalize();
        Vector3d x = new Vector3d();
        x.cross(new Vector3d(up), z);
        x.normalize();
        Vector3d y = new Vector3d();
        y.cross(z, x);
        if (mirrorX) {
            x.negate();
        }
        if (mirrorY) {
            y.negate();
        }
        toModel.setColumn(0, x.x, x.y, x.z, 0);
        toModel.setColumn(1, y.x, y.y, y.z, 0);
        toModel.setColumn(2, z.x, z.y, z.z, 0);
    }

    /** The world point at the frame's own coordinates (x right, y up, z ahead). */
    public Point3d pointAt(double x, double y, double z) {
        return toWorld(x, y, z, true);
    }

    /** The frame placed by the matrix; null stands for the identity. */
    public CameraTransform(Matrix4d toModel) {
        this.toModel = toModel == null ? new AppContext.Transform() : new AppContext.Transform(toModel);
    }

    /** A world direction turned into the frame of the context's model (no context: unchanged). */
    public static Vector3 toLocal(Vector3d direction, ModelContext context) {
        Vector3 result = new Vector3(direction);
        if (context != null) {
            context.getFrame().getTransform(true).transform(result);
        }
        return result;
    }

    /** A point of the context's model placed in the world (no context: unchanged). */
    public static Point3d toGlobal(org.jogamp.vecmath.Point3d point, ModelContext context) {
        Point3d result = new Point3d(point);
        if (context != null) {
            context.getFrame().getTransform(false).transform(result);
        }
        return result;
    }

    /** A world point (such as a fitted centre) in the frame of the context's model (no context: unchanged). */
    public static AppContext.Point32 projectCenter(org.jogamp.vecmath.Point3d point, ModelContext context) {
        AppContext.Point32 result = new AppContext.Point32(point);
        if (context != null) {
            context.getFrame().getTransform(true).transform(result);
        }
        return result;
    }

    /** Display coordinates (the frame's own) placed in the world; with {@code point} false a direction (no offset). */
    public Point3d toWorld(double x, double y, double z, boolean point) {
        return apply(getTransform(false), x, y, z, point);
    }

    /** World coordinates in the frame's own (display) coordinates; with {@code point} false a direction (no offset). */
    public Point3d toDisplay(double x, double y, double z, boolean point) {
        return apply(getTransform(true), x, y, z, point);
    }

    private static Point3d apply(AppContext.Transform transform, double x, double y, double z, boolean point) {
        Point3d result = new Point3d(x, y, z);
        if (point) {
            transform.transform(result);
        } else {
            Vector3d direction = new Vector3d(x, y, z);
            transform.transform(direction);
            result.set(direction);
        }
        return result;
    }

    /** A direction (with {@code direction} false a point) of the frame's own coordinates turned into the world's. */
    public Vector3 transform(Tuple3d v, boolean direction) {
        return new Vector3(toWorld(v.x, v.y, v.z, !direction));
    }

    /** A copy of the frame's transform: local to model space, or with {@code inverse} model to local. */
    public AppContext.Transform getTransform(boolean inverse) {
        AppContext.Transform copy = new AppContext.Transform(toModel);
        if (inverse) {
            copy.invert();
        }
        return copy;
    }

    // Points between the world and a model (the 3D objects' gestures and handles)

    /** A world point in the model's own coordinates. */
    public static Point3d toModel(org.jogamp.vecmath.Point3d point, ModelContext context) {
        Point3d result = new Point3d(point);
        if (context != null) {
            context.getFrame().getTransform(true).transform(result);
        }
        return result;
    }

    /** A model point in the world, as the views show it. */
    public static Point3d toView(Tuple3f point, ModelContext context) {
        Point3d result = new Point3d(point);
        if (context != null) {
            context.getFrame().getTransform(false).transform(result);
        }
        return result;
    }

    // The import dialog's coordinates (as the user reads them) and the open model's

    /**
     * The frame of the open model (the context's; null: the runner's scene) from its own
     * coordinates to the world's, or with {@code inverse} back; the identity without a model.
     * The coordinate system only names the grid the user reads coordinates on: it moves nothing.
     */
    public static Transform getTransform(ModelContext context, CoordinateSystem system, boolean inverse) {
        ModelContext model = context != null ? context : AppContext2.getScene();
        CameraTransform frame = model == null ? IDENTITY : model.getFrame();
        return frame.getTransform(inverse);
    }

    /** A world point in the frame's coordinates (null: the open model's frame); the projection is the plain one. */
    public static Point3d toLocal(org.jogamp.vecmath.Point3d point, CameraTransform frame, Projection projection) {
        CameraTransform used = frame != null ? frame : frameOfScene();
        return used.toDisplay(point.x, point.y, point.z, true);
    }

    /** A point of the frame's coordinates (null: the open model's frame) in the world; the projection is the plain one. */
    public static Point3d toGlobal(org.jogamp.vecmath.Point3d point, Projection projection, CameraTransform frame) {
        CameraTransform used = frame != null ? frame : frameOfScene();
        return used.toWorld(point.x, point.y, point.z, true);
    }

    private static CameraTransform frameOfScene() {
        ModelContext model = AppContext2.getScene();
        return model == null ? IDENTITY : model.getFrame();
    }
    // An object's local points in the world (SceneView)

    /** A point of the frame's own coordinates (single precision) in the world; no frame: unchanged. */
    public static Point3d toWorldPoint(Tuple3f point, CameraTransform frame) {
        return toWorld(new org.jogamp.vecmath.Point3d(point), frame);
    }

    /** A point of the frame's own coordinates in the world; no frame: unchanged. */
    public static Point3d toWorld(Tuple3d point, CameraTransform frame) {
        return frame == null ? new Point3d(point) : frame.toWorld(point.x, point.y, point.z, true);
    }

    /** A direction of the frame's own coordinates in the world; no frame: unchanged. */
    public static Vector3 toWorldDirection(Tuple3f direction, CameraTransform frame) {
        if (frame == null) {
            return new Vector3(new Vector3d(direction));
        }
        return new Vector3(frame.toWorld(direction.x, direction.y, direction.z, false));
    }
}

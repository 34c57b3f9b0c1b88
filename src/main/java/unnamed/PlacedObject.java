package unnamed;

import geometry.Matrix4;
import geometry.Point3d;
import geometry.Transform;

import org.jogamp.vecmath.Matrix3d;
import org.jogamp.vecmath.Vector3d;

/**
 * A node of the object tree as a scene object that 4D items move (an object, {@link Bounds2}, or a
 * group, {@link ItemBuilder}): its id and the matrix that places it, the identity until it is moved.
 */
public abstract class PlacedObject implements SceneObject {

    private static long lastId = 0;

    private final long id;
    private final Matrix4 matrix = new Matrix4();

    protected PlacedObject() {
        synchronized (PlacedObject.class) {
            id = ++lastId;
        }
        matrix.setIdentity();
    }

    /** A node of a given id. */
    protected PlacedObject(long id) {
        this.id = id;
        matrix.setIdentity();
    }

    @Override
    public long getId() {
        return id;
    }

    /** The node's placement: its matrix under {@link SceneObject#TRANSFORM}. */
    @Override
    public PropertyMap getProperties() {
        PropertyMap properties = new PropertyMap();
        properties.put(TRANSFORM, new Matrix4(matrix));
        return properties;
    }

    @Override
    public Matrix4 getPoseAt(Point3d position) {
        Matrix4 pose = new Matrix4(matrix);
        pose.setTranslation(new Vector3d(position));
        return pose;
    }

    @Override
    public Matrix4 getMatrix() {
        return new Matrix4(matrix);
    }

    /**
     * Places the node: with {@code relative} the transform applies to the placement that the
     * properties hold (the node's own without one), else it is the whole placement; only the parts
     * asked for (rotation, translation) are taken.
     */
    @Override
    public Matrix4 applyTransform(Transform transform, PropertyMap properties, boolean relative, boolean rotate,
            boolean translate, boolean notify) {
        Matrix4 next = AmountFormatter.toMatrix(properties, this);
        if (relative) {
            next.mul(transform);
        } else {
            next.set(transform);
        }
        if (rotate) {
            Matrix3d rotation = new Matrix3d();
            next.getRotationScale(rotation);
            matrix.setRotationScale(rotation);
        }
        if (translate) {
            Vector3d translation = new Vector3d();
            next.get(translation);
            matrix.setTranslation(translation);
        }
        return new Matrix4(matrix);
    }
}

package unnamed;

import geometry.Matrix4;
import geometry.Point3d;
import geometry.Transform;

/** A camera of the scene, as a 4D item's target: a camera page's item moves it along its route. */
public class Viewer implements SceneObject {

    /** The key of the camera's matrix in its properties. */
    public static final String TRANSFORM = "transform";

    private final String name;
    private final long id;
    private final Matrix4 matrix = new Matrix4();

    public Viewer(String name, long id) {
        this.name = name;
        this.id = id;
        matrix.setIdentity();
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public PropertyMap getProperties() {
        PropertyMap properties = new PropertyMap();
        properties.put(TRANSFORM, new Matrix4(matrix));
        return properties;
    }

    @Override
    public Matrix4 getPoseAt(Point3d position) {
        Matrix4 pose = new Matrix4(matrix);
        pose.setTranslation(new org.jogamp.vecmath.Vector3d(position));
        return pose;
    }

    @Override
    public Matrix4 getMatrix() {
        return new Matrix4(matrix);
    }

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
            org.jogamp.vecmath.Matrix3d rotation = new org.jogamp.vecmath.Matrix3d();
            next.getRotationScale(rotation);
            matrix.setRotationScale(rotation);
        }
        if (translate) {
            org.jogamp.vecmath.Vector3d translation = new org.jogamp.vecmath.Vector3d();
            next.get(translation);
            matrix.setTranslation(translation);
        }
        return new Matrix4(matrix);
    }

    @Override
    public String toString() {
        return name;
    }
}

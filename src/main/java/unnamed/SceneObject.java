package unnamed;

import geometry.Matrix4;
import geometry.Point3d;
import geometry.Transform;

/**
 * An object of the scene that a 4D item moves (its target): its name and id, its properties (the
 * placement it was given) and its matrix, and how it takes a new placement.
 */
public interface SceneObject {

    /** The key of the object's matrix in its properties. */
    String TRANSFORM = "transform";

    /** The name that frames show: the name, or "#" and the id for an object without one. */
    default String getDisplayName() {
        return getName() == null || getName().isEmpty() ? "#" + getId() : getName();
    }

    /** The object's shape where it stands: a point at its matrix's origin. */
    default ShapeGroup getShape() {
        ShapeGroup shape = new ShapeGroup();
        shape.setPlacement(getMatrix());
        return shape;
    }

    String getName();

    /** The object's id in the scene, written with the items that move it. */
    long getId();

    /** The object's placement properties (its matrix under "transform"), or null. */
    PropertyMap getProperties();

    /** The object's pose if it stood at the position: its matrix moved there. */
    Matrix4 getPoseAt(Point3d position);

    /** The object's matrix as it stands. */
    Matrix4 getMatrix();

    /** Where a point of the object (in its own coordinates, such as an item's origin) stands in the world. */
    default Point3d positionFrom(Point3d local) {
        Point3d world = new Point3d(local);
        getMatrix().transform(world);
        return world;
    }

    /**
     * Places the object by the transform, from its properties.
     *
     * @param relative true to apply the transform to the object's matrix, false to replace it
     * @param rotate, translate apply the transform's rotation, its translation
     * @param notify true to tell the views
     * @return the object's matrix afterwards
     */
    Matrix4 applyTransform(Transform transform, PropertyMap properties, boolean relative, boolean rotate,
            boolean translate, boolean notify);

    /** A copy of the object's placement properties as they stand, its matrix under {@link #TRANSFORM}; a later {@link #applyTransform} from it starts again there. */
    default PropertyMap snapshot() {
        PropertyMap copy = new PropertyMap();
        PropertyMap properties = getProperties();
        if (properties != null) {
            copy.putAll(properties);
        }
        copy.put(TRANSFORM, new Matrix4(getMatrix()));
        return copy;
    }
}

package unnamed;

import geometry.Point3d;

/**
 * A named point of an object (one of a {@link Bounds2}'s points, in its own coordinates): an element
 * of the model that a 4D item takes as its media, the origin it turns the object about.
 */
public class LengthOption extends Item {

    private final Point3d location;

    public LengthOption(String name, Point3d location) {
        super(name, NodeType.ELEMENT);
        this.location = location == null ? new Point3d() : new Point3d(location);
    }

    /** Where the point lies on the object (a copy). */
    public Point3d getLocation() {
        return new Point3d(location);
    }
}

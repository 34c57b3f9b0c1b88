package unnamed;

import geometry.Point3d;

/** Where a pick ray hit an object: the point, its distance along the ray and the object hit. */
public class PickResult {

    public final Point3d point;
    public final double distance;
    public final Object object;

    public PickResult(Point3d point, double distance, Object object) {
        this.point = point;
        this.distance = distance;
        this.object = object;
    }
}

package unnamed;

import org.jogamp.vecmath.Tuple3d;

import geometry.Point3d;
import geometry.Vector3;

/** Where a point snaps to the nearest surface of the open document's 3D objects: the point on it, how far, along the normal. */
public class SnapResult {

    /** The point on the surface, the distance to it and the hit's height above the surface (0: on it). */
    public Point3d hitPoint;
    public double hitDistance = Double.POSITIVE_INFINITY;
    public double hitParam;
    public ModelNode surface;

    /**
     * The nearest surface point within the search distance of the point (model coordinates) among
     * the document's objects that have a surface, skipping the excluded one; null when none is that near.
     */
    public static SnapResult find(Tuple3d point, DisplayConverter converter, double searchDistance, double tolerance, int mode,
            ModelNode excluded, boolean edgesOnly, int layer, boolean visibleOnly, boolean includeLocked) {
        ItemBuilder document = AppContext5.getDocument();
        if (document == null) {
            return null;
        }
        SnapResult best = null;
        for (Bounds2 object : ItemBuilder.flatten(document)) {
            if (!(object instanceof ModelNode) || object == excluded || !((ModelNode) object).hasSurface()) {
                continue;
            }
            ModelNode node = (ModelNode) object;
            if (!includeLocked && node.isLocked()) {
                continue;
            }
            Grid plane = node.getSurface();
            Vector3 normal = plane.thirdAxis();
            Point3d origin = plane.origin();
            double offset = (point.x - origin.x) * normal.x + (point.y - origin.y) * normal.y + (point.z - origin.z) * normal.z;
            double distance = Math.abs(offset);
            if (distance > searchDistance || best != null && distance >= best.hitDistance) {
                continue;
            }
            best = new SnapResult();
            best.hitPoint = new Point3d(point.x - offset * normal.x, point.y - offset * normal.y, point.z - offset * normal.z);
            best.hitDistance = distance;
            best.hitParam = 0.0;
            best.surface = node;
        }
        return best;
    }
}

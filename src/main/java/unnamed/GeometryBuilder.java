package unnamed;

import org.jogamp.java3d.Geometry;
import org.jogamp.java3d.GeometryArray;
import org.jogamp.java3d.LineStripArray;
import org.jogamp.java3d.Transform3D;
import org.jogamp.vecmath.AxisAngle4f;
import org.jogamp.vecmath.Vector3f;

import geometry.ColorRgb;
import geometry.Point32;
import geometry.Vector32;

/** Builds the plain geometries that the views draw: fans of a field of view and their outlines. */
public class GeometryBuilder {

    private GeometryBuilder() {
    }

    /**
     * The outline of a fan: from the origin (with {@code closed}) along the arc that the
     * direction sweeps round the up axis from -halfAngle to +halfAngle, at the given length,
     * in the given number of steps; null when the direction or up vector is empty.
     */
    public static Point32[] buildStrip(Point32 origin, boolean closed, Vector32 direction, Vector32 up,
            float halfAngle, float length, int steps) {
        if (direction.lengthSquared() == 0f || up.lengthSquared() == 0f || steps < 1) {
            return null;
        }
        Vector3f dir = new Vector3f(direction);
        dir.normalize();
        Vector3f axis = new Vector3f(up);
        axis.normalize();
        Point32[] points = new Point32[steps + 1 + (closed ? 1 : 0)];
        int i = 0;
        if (closed) {
            points[i++] = new Point32(origin.x, origin.y, origin.z);
        }
        Transform3D rotation = new Transform3D();
        for (int s = 0; s <= steps; s++) {
            float angle = -halfAngle + 2f * halfAngle * s / steps;
            rotation.setRotation(new AxisAngle4f(axis, angle));
            Vector3f ray = new Vector3f(dir);
            rotation.transform(ray);
            ray.scale(length);
            points[i++] = new Point32(origin.x + ray.x, origin.y + ray.y, origin.z + ray.z);
        }
        return points;
    }

    /**
     * The outline of the points as a line strip of the colour, closed back to its first point
     * with {@code closed}, lifted by {@code lift} along +Y so that it shows over a surface.
     */
    public static Geometry buildSurface(Point32[] points, boolean closed, ColorRgb color, float lift) {
        int n = points.length + (closed ? 1 : 0);
        LineStripArray lines = new LineStripArray(n, GeometryArray.COORDINATES | GeometryArray.COLOR_3, new int[] {n});
        for (int i = 0; i < n; i++) {
            Point32 p = points[i % points.length];
            lines.setCoordinate(i, new Point32(p.x, p.y + lift, p.z));
            lines.setColor(i, color);
        }
        return lines;
    }
}

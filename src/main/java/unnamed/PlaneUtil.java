package unnamed;

import java.util.List;

import org.jogamp.vecmath.Tuple3f;

import geometry.Vector3;

/** The plane of a polygon. */
public class PlaneUtil {

    private PlaneUtil() {
    }

    /** The unit normal of the polygon through the points (Newell's method), counter-clockwise seen from it. */
    public static Vector3 normal(List<? extends Tuple3f> points) {
        Vector3 n = new Vector3();
        for (int i = 0; i < points.size(); i++) {
            Tuple3f a = points.get(i);
            Tuple3f b = points.get((i + 1) % points.size());
            n.x += (a.y - b.y) * (a.z + b.z);
            n.y += (a.z - b.z) * (a.x + b.x);
            n.z += (a.x - b.x) * (a.y + b.y);
        }
        if (n.lengthSquared() > 0.0) {
            n.normalize();
        }
        return n;
    }
}

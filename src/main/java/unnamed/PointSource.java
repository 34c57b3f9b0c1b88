package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import geometry.Matrix4;
import geometry.Point32;
import geometry.Vector32;

/** Named lists of points of an object (its path, its outline), read as they are or moved by a matrix. */
public class PointSource {

    private final Map<String, List<Point32>> lists = new LinkedHashMap<>();

    /** Keeps the points under the name. */
    public void setPoints(String name, List<Point32> points) {
        lists.put(name, points);
    }

    /** The points of the name (an empty list for none), each moved by the matrix when one is given. */
    public List<Point32> getPoints(String name, Matrix4 transform) {
        List<Point32> points = lists.getOrDefault(name, new ArrayList<>());
        if (transform == null) {
            return points;
        }
        List<Point32> moved = new ArrayList<>(points.size());
        for (Point32 point : points) {
            Point32 copy = new Point32(point.x, point.y, point.z);
            transform.transform(copy);
            moved.add(copy);
        }
        return moved;
    }

    /**
     * The unit direction from the point at the index of the named list to the next one, moved by
     * the matrix when one is given; null when there is no next point or both are the same.
     */
    public Vector32 getVector(String name, int index, Matrix4 transform) {
        List<Point32> points = getPoints(name, transform);
        if (index < 0 || index + 1 >= points.size()) {
            return null;
        }
        Point32 from = points.get(index);
        Point32 to = points.get(index + 1);
        Vector32 direction = new Vector32(to.x - from.x, to.y - from.y, to.z - from.z);
        if (direction.lengthSquared() == 0f) {
            return null;
        }
        direction.normalize();
        return direction;
    }
}

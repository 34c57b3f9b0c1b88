package unnamed;

import java.util.ArrayList;
import java.util.List;

import geometry.Point32;

/** A path as a row of points: raster cells while searched, world points once projected. */
public class Route {

    private final List<Point32> points = new ArrayList<>();

    public int size() {
        return points.size();
    }

    public Point32 getPoint(int index) {
        return points.get(index);
    }

    public void add(Point32 point) {
        points.add(point);
    }

    /** The points, in order (the route's own list). */
    public List<Point32> getPoints() {
        return points;
    }
}

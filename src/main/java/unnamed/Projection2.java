package unnamed;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import geometry.Point22;
import geometry.Point3d;
import geometry.Point4;
import geometry.Transform;
import geometry.Vector4;

import org.jogamp.vecmath.Tuple3d;
import org.jogamp.vecmath.Vector3d;

/** The equirectangular projection of panoramas (longitude from +Z towards +X along the width, latitude +Y up). */
public class Projection2 {

    private Projection2() {
    }

    /** The (longitude, latitude) of the direction, in radians; longitude in [0, 2 pi). */
    public static Point22 angles(double x, double y, double z) {
        double longitude = Math.atan2(x, z);
        if (longitude < 0) {
            longitude += 2 * Math.PI;
        }
        return new Point22(longitude, Math.atan2(y, Math.hypot(x, z)));
    }

    /** The pixel (sub-pixel) where the direction lies on a width x height panorama. */
    public static Point22 project(double x, double y, double z, int width, int height) {
        Point22 a = angles(x, y, z);
        return new Point22(a.x / (2 * Math.PI) * width, (0.5 - a.y / Math.PI) * height);
    }

    /** The pixel of the (longitude, latitude) on a width x height panorama, wrapped into it. */
    public static Point4 toScreen(Point22 angles, int width, int height) {
        int u = (int) Math.floor(angles.x / (2 * Math.PI) * width);
        int v = (int) Math.floor((0.5 - angles.y / Math.PI) * height);
        return new Point4(Math.floorMod(u, width), Math.max(0, Math.min(height - 1, v)));
    }

    /**
     * The colour that the panorama shows in the direction; the image stacks {@code slots} panoramas one under the other
     * and the first is read; {@code none} (black when null) without an image.
     */
    public static Color sample(Tuple3d direction, BufferedImage image, int slots, Color none) {
        if (image == null) {
            return none == null ? Color.BLACK : none;
        }
        int height = image.getHeight() / Math.max(1, slots);
        Point4 p = toScreen(angles(direction.x, direction.y, direction.z), image.getWidth(), height);
        return new Color(image.getRGB(p.x, p.y));
    }

    /**
     * The segment p0-p1 (model space) as the station placed by {@code transform} (its inverse given too) sees it on a
     * width x height panorama: "ends" the two ends' (longitude, latitude), "path" those of its points a pixel apart,
     * "span" the angle it subtends, "tilt" its angle to the station's horizontal plane, and "nearest" the end (p0 or
     * p1 itself) nearer the station.
     */
    public static PropertyMap trace(int width, int height, Transform transform, Transform inverse, Point3d p0, Point3d p1) {
        Point3d a = new Point3d(p0);
        Point3d b = new Point3d(p1);
        inverse.transform(a);
        inverse.transform(b);
        Point22 start = angles(a.x, a.y, a.z);
        Point22 end = angles(b.x, b.y, b.z);
        List<Point22> path = new ArrayList<>();
        Point22 pa = project(a.x, a.y, a.z, width, height);
        Point22 pb = project(b.x, b.y, b.z, width, height);
        double across = Math.abs(pa.x - pb.x);
        double pixels = Math.max(Math.hypot(Math.min(across, width - across), pa.y - pb.y), 1); // the short way round
        int steps = (int) Math.ceil(Math.min(pixels, width));
        for (int i = 0; i <= steps; i++) {
            double t = (double) i / steps;
            path.add(angles(a.x + t * (b.x - a.x), a.y + t * (b.y - a.y), a.z + t * (b.z - a.z)));
        }
        Point3d station = new Point3d();
        transform.transform(station);
        Vector3d along = new Vector3d(b.x - a.x, b.y - a.y, b.z - a.z);
        PropertyMap map = new PropertyMap();
        map.put("span", new Vector3d(a).angle(new Vector3d(b)));
        map.put("tilt", Math.asin(along.y / Math.max(along.length(), 1e-12)));
        map.put("ends", new Point22[] {start, end});
        map.put("nearest", station.distance(p0) <= station.distance(p1) ? p0 : p1);
        map.put("path", path);
        return map;
    }

    /**
     * The pixel box (x left, y top, z right, w bottom) of the points (model space) on a width x height panorama of the
     * station placed by {@code transform} (its inverse given too); left may exceed right where the box crosses the seam.
     */
    public static Vector4 bounds(int width, int height, Transform transform, Transform inverse, List<Point3d> points) {
        double left = Double.POSITIVE_INFINITY, top = Double.POSITIVE_INFINITY;
        double right = Double.NEGATIVE_INFINITY, bottom = Double.NEGATIVE_INFINITY;
        for (Point3d point : points) {
            Point3d p = new Point3d(point);
            inverse.transform(p);
            Point22 pixel = project(p.x, p.y, p.z, width, height);
            left = Math.min(left, pixel.x);
            right = Math.max(right, pixel.x);
            top = Math.min(top, pixel.y);
            bottom = Math.max(bottom, pixel.y);
        }
        if (right - left > width / 2.0) { // the points lie across the seam: the box runs round the back
            double seamLeft = Double.POSITIVE_INFINITY, seamRight = Double.NEGATIVE_INFINITY;
            for (Point3d point : points) {
                Point3d p = new Point3d(point);
                inverse.transform(p);
                double u = project(p.x, p.y, p.z, width, height).x;
                if (u >= width / 2.0) {
                    seamLeft = Math.min(seamLeft, u);
                } else {
                    seamRight = Math.max(seamRight, u);
                }
            }
            left = seamLeft;
            right = seamRight;
        }
        return new Vector4(left, top, right, bottom);
    }
}

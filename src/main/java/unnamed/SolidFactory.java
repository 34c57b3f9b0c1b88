package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.jogamp.vecmath.Tuple3f;

import geometry.Point32;
import geometry.Point3d;

/** Makes the solids of openings: flat faces (rectangle, circle, outline) and lofts between two faces. */
public class SolidFactory {

    /** Corners of a circle's loop. */
    public static final int SEGMENTS = 32;

    private SolidFactory() {
    }

    /** The flat face of the outline; {@code hole}, when given, is kept as a second loop. */
    public static Solid fromOutline(List<? extends Tuple3f> outline, List<? extends Tuple3f> hole) {
        List<List<Point3d>> loops = new ArrayList<>();
        loops.add(toPoints(outline));
        if (hole != null) {
            loops.add(toPoints(hole));
        }
        return new Solid(loops);
    }

    /** The u by v rectangle centred on the frame's origin. */
    public static Solid box(Grid frame, double u, double v) {
        return fromOutline(frame.rectangle(0.0, 0.0, 0.0, u, v), null);
    }

    /** The circle of the radius around the frame's origin. */
    public static Solid cylinder(Grid frame, double radius) {
        return fromOutline(List.of(CircleBuilder.points(frame, radius, SEGMENTS)), null);
    }

    /** The loft from one rectangle to the other (a through-opening between two faces). */
    public static Solid boxBetween(Grid own, double u, double v, Grid other, double u2, double v2, boolean capped) {
        List<List<Point3d>> loops = new ArrayList<>();
        loops.add(toPoints(own.rectangle(0.0, 0.0, 0.0, u, v)));
        loops.add(toPoints(other.rectangle(0.0, 0.0, 0.0, u2, v2)));
        return new Solid(loops);
    }

    /** The loft from one circle to the other. */
    public static Solid cylinderBetween(Grid own, double radius, Grid other, double radius2, boolean capped) {
        List<List<Point3d>> loops = new ArrayList<>();
        loops.add(toPoints(List.of(CircleBuilder.points(own, radius, SEGMENTS))));
        loops.add(toPoints(List.of(CircleBuilder.points(other, radius2, SEGMENTS))));
        return new Solid(loops);
    }

    private static List<Point3d> toPoints(List<? extends Tuple3f> points) {
        List<Point3d> result = new ArrayList<>();
        for (Tuple3f p : points) {
            result.add(new Point3d(p));
        }
        return result;
    }
}

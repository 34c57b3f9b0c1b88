package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jogamp.java3d.Geometry;
import org.jogamp.java3d.Shape3D;

/** Small list and scene helpers of the 3D objects. */
public class ListHelper {

    private ListHelper() {
    }

    /** A new list of the first list's elements followed by the second's. */
    public static List<Object> concat(List<?> first, List<?> second) {
        List<Object> all = new ArrayList<>(first);
        all.addAll(second);
        return all;
    }

    public static List<Object> of(Object... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    /** Gives the shape the geometry (a Java3D geometry; anything else leaves it without). */
    public static void setGeometry(Shape3D shape, Object geometry) {
        shape.setGeometry(geometry instanceof Geometry ? (Geometry) geometry : null);
    }
}

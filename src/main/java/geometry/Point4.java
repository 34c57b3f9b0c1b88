package geometry;

import org.jogamp.vecmath.Point2i;
import org.jogamp.vecmath.Tuple2i;

/** A point or a size in whole pixels. */
public class Point4 extends Point2i {

    public Point4(int x, int y) {
        super(x, y);
    }

    public Point4() {
    }

    public Point4(Tuple2i point) {
        super(point);
    }
}

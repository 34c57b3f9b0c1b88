package unnamed;

import geometry.Point3d;

/** The model points under a drag's start and end on a view's screen, as the view's filter finds them. */
public class DragConverter {

    private final Point3d start;
    private final Point3d end;

    public DragConverter(Filter filter, Point2 now, Point2 pressed, DisplayConverter converter) {
        start = filter == null ? null : filter.toWorld((int) pressed.x, (int) pressed.y);
        end = filter == null ? null : filter.toWorld((int) now.x, (int) now.y);
    }

    /** The model point under the press, or null. */
    public Point3d getStart() {
        return start;
    }

    /** The model point under the drag's end, or null. */
    public Point3d getEnd() {
        return end;
    }
}

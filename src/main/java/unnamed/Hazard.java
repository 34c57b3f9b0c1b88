package unnamed;

import java.util.ArrayList;
import java.util.Collection;

/** A point set that a detection searches (the points of a cloud). */
public class Hazard extends ArrayList<Position2> {

    private static final long serialVersionUID = 1L;

    public Hazard(Collection<? extends Position2> points) {
        super(points);
    }
}

package unnamed;

import java.util.List;

/** A cell of a traced surface: its place in the tracer's grid and the points it hands on. */
public class Hit {

    final long cell;
    private final List<Position2> points;

    Hit(long cell, List<Position2> points) {
        this.cell = cell;
        this.points = points;
    }

    public List<Position2> getPoints() {
        return points;
    }
}

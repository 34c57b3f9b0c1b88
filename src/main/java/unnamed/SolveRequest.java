package unnamed;

import java.nio.file.Path;
import java.util.List;

import geometry.Point3d;
import geometry.Vector3;

/** What a path search is asked: its start and direction, the surface's points, and how the path is made. */
public class SolveRequest {

    /** Smooth the path from its start. */
    public boolean fromStart;
    /** Make the path curved (log its routes while searching). */
    public boolean forceCurved;
    /** Keep the path's ends as found. */
    public boolean keepEnds;
    /** The path closes on itself. */
    public boolean closed;
    /** Drape the found path closely on the surface (see {@link Refiner}). */
    public boolean texturing;
    /** The spacing of a draped path's points, in metres. */
    public final double precision;
    public Vector3 end;
    /** How far above the surface the path runs, in metres. */
    public double startOffset;
    public Path outputPath;
    public ProgressWidget progress;
    /** The progress value that ends the search. */
    public float max;

    private Point3d start;
    private ModelContext context;
    private List<Waypoint> waypoints;

    public SolveRequest(boolean fromStart, boolean forceCurved, boolean keepEnds, double precision) {
        this.fromStart = fromStart;
        this.forceCurved = forceCurved;
        this.keepEnds = keepEnds;
        this.precision = precision;
    }

    public Point3d getStart() {
        return start;
    }

    /** The start, in the model of the context. */
    public void setStart(Point3d start, ModelContext context) {
        this.start = start;
        this.context = context;
    }

    public ModelContext getContext() {
        return context;
    }

    public List<Waypoint> getWaypoints() {
        return waypoints;
    }

    public void setWaypoints(List<Waypoint> waypoints) {
        this.waypoints = waypoints;
    }
}

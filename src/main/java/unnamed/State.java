package unnamed;

import geometry.Point3d;
import geometry.Vector3;

/** Where a placement landed: the point, the normal of the surface there, and whether it was found. */
public class State {

    public final Point3d position;
    public final Vector3 normal;
    private final boolean ready;

    public State(Point3d position, Vector3 normal, boolean ready) {
        this.position = position;
        this.normal = normal;
        this.ready = ready;
    }

    /** Nothing placed yet: no point, no normal, not ready (a new ObjectNode's state). */
    public State() {
        this(null, null, false);
    }

    public boolean isReady() {
        return ready;
    }
}

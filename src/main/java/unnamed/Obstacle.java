package unnamed;

/** A shape whose points a detection leaves out. */
public class Obstacle extends RouteBranch {

    public Obstacle(Bounds2 region) {
        // Always excluding: a point inside it is dropped even where an including shape holds it.
        super(region, BranchMode.EXCLUDE);
    }
}

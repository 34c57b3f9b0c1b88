package unnamed;

/** The measuring components' shared tolerances. */
public class ComponentHost {

    /** How far (metres) a traced point may lie from the fitted face plane and still count. */
    public static final double TOLERANCE = 0.002;

    private ComponentHost() {
    }
}

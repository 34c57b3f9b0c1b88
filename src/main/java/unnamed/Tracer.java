package unnamed;

/**
 * The trace state that the solvers read before they work: set from the start, so that they take
 * their full path.
 */
public class Tracer {

    private static String state = "";

    public static String state() {
        return state;
    }

    public static void setState(String value) {
        state = value;
    }
}

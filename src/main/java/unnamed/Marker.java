package unnamed;

/**
 * The current marker; none is set while the program runs.
 */
public class Marker {

    private static Object current;

    public static Object current() {
        return current;
    }
}

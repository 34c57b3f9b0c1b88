package unnamed;

/** A holder of a state array that the input dialog tests for null; it holds one from the start. */
public class ArrayUtils {

    /**
     * Two zeroed entries from the start, so the state is never null.
     */
    private static int[] state = new int[2];

    private ArrayUtils() {
    }

    public static int[] getState() {
        return state;
    }
}

package unnamed;

/**
 * Flags of the buffered reads; none are set, so reads take their plain path.
 */
public class ReadGuard {

    private static int[] current;

    public static int[] current() {
        return current;
    }
}

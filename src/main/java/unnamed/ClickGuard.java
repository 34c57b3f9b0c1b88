package unnamed;

/**
 * The guard that the click handlers of the panorama windows test after they changed the
 * selection: none (null) keeps them on their normal path, which ends there.
 */
public class ClickGuard {

    private static int[] flags = null;

    private ClickGuard() {
    }

    public static int[] current() {
        return flags;
    }
}

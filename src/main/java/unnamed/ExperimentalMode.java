package unnamed;

/**
 * Whether the program offers its experimental functions: set by a start option.
 */
public class ExperimentalMode {

    private static boolean enabled;

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }
}

package unnamed;

/**
 * Whether the program runs in debug mode: set with the system property {@code debug=true}.
 */
public class DebugFlags {

    public static boolean isDebugMode() {
        return Boolean.getBoolean("debug");
    }

    /** Debug mode, or the debug log level chosen at the start. */
    public static boolean isEnabled() {
        return isDebugMode() || AppContext2.debug;
    }
}

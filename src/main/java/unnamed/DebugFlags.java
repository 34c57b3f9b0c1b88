package unnamed;

/**
 * Whether the program runs in debug mode: set with the system property {@code debug=true}.
 */
public class DebugFlags {

    public static boolean isDebugMode() {
        return Boolean.getBoolean("debug");
    }

    public static boolean isEnabled() {
        return isDebugMode();
    }
}

package unnamed;

/**
 * A guard holder left by the obfuscator: its value is null, which keeps its callers on their
 * normal path.
 */
public class FlowState {

    private static String state;

    public static String current() {
        return state;
    }
}

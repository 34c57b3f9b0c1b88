package unnamed;

/**
 * The run-time state that a debugging session may attach to the program. None is ever attached
 * here: {@link #current()} is null, and callers keep their plain path.
 */
public class RuntimeState {

    private static RuntimeState current;

    private RuntimeState() {
    }

    /** The attached state, or null (always, in this program). */
    public static RuntimeState current() {
        return current;
    }
}

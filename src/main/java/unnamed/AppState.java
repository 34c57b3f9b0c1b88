package unnamed;

/**
 * A holder of state arrays that the code sets once and tests for null.
 */
public class AppState {

    private static AppState[] states;

    public static void initialize(AppState[] value) {
        states = value;
    }

    public static void setStates(AppState[] value) {
        states = value;
    }

    public static void setFlags(AppState[] value) {
        states = value;
    }

    /** Sets the holder anew. */
    public static void reset(AppState[] value) {
        states = value;
    }

    public static AppState[] getStates() {
        return states;
    }

    /** The first state of the holder, or null while none is set. */
    public static AppState current() {
        return states == null || states.length == 0 ? null : states[0];
    }

    /** Sets the holder anew. */
    public static void update(AppState[] value) {
        states = value;
    }

    /** Sets the holder where none is set yet. */
    public static void check(AppState[] value) {
        if (states == null) {
            states = value;
        }
    }

    /** Sets the holder anew. */
    public static void register(AppState[] value) {
        states = value;
    }

    /** The first state of the holder, or null while none is set. */
    public static AppState getInstance() {
        return current();
    }
}

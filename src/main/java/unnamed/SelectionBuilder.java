package unnamed;

/** The holder of the selection's state arrays that the dialogs read when they build and set once they are built. */
public class SelectionBuilder {

    private static AppState[] states;

    /** The state arrays held so far, or null while none is set. */
    public static AppState[] build() {
        return states;
    }

    /** Sets the holder anew. */
    public static void apply(AppState[] value) {
        states = value;
    }
}

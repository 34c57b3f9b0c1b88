package unnamed;

/** A holder of state arrays that the render settings test for null; it holds one from the start. */
public class Monkey {

    private static AppState[] states = new AppState[1];

    private Monkey() {
    }

    public static AppState[] getStates() {
        return states;
    }

    public static void setStates(AppState[] value) {
        states = value;
    }
}

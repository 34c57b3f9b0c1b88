package unnamed;

import java.net.URL;

/** A holder of state arrays that the reference dialog tests for null; it holds one from the start. */
public class ResourceLoader {

    private static AppState[] states = new AppState[1];

    private ResourceLoader() {
    }

    public static AppState[] getStates() {
        return states;
    }

    public static void setStates(AppState[] value) {
        states = value;
    }

    /** The program's resource of that name (a path from the class path's root, such as "/icons/x.png"), or null. */
    public static URL getResource(String name) {
        return ResourceLoader.class.getResource(name);
    }
}

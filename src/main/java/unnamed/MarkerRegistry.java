package unnamed;

/** A holder of a marker array that the code tests for null; it holds one from the start. */
public class MarkerRegistry {

    private static Marker[] current = new Marker[0];

    private MarkerRegistry() {
    }

    public static Marker[] current() {
        return current;
    }
}

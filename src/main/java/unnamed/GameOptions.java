package unnamed;

/**
 * The switches of the panorama views' behaviour: whether a station may be turned in its
 * normal and reversed form, whether renderers refresh and cache, and whether a window holds
 * its stations alone.
 */
public class GameOptions {

    /** A reversed station may be turned by the user. */
    public static boolean reversedOrientation = false;
    /** A normal station may be turned by the user. */
    public static boolean defaultOrientation = true;
    /** The renderers refresh the orientation after each refresh of the view. */
    public static boolean refreshEnabled = true;
    /** A panorama window holds its stations alone. */
    public static boolean exclusiveLocators = false;
    /** The renderers keep the images they loaded. */
    public static boolean cacheEnabled = true;

    private GameOptions() {
    }
}

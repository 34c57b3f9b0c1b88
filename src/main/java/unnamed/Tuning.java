package unnamed;

/**
 * The tuning of the 3D views' navigation: the name of the profile that the settings choose.
 */
public class Tuning {

    /** The name of the navigation profile. */
    public static String value = "default";
}

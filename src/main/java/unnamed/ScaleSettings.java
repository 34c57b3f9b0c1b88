package unnamed;

/** The drawing scales that the settings offer (names such as "1:100") and the one selected. */
public class ScaleSettings {

    /** The names of the scales, in the order the settings list them; null until settings are loaded. */
    public static String[] scaleNames;
    /** The name of the selected scale; null until settings are loaded. */
    public static String selectedScale;
    /** The tag-element window's vertical (primary) and horizontal (secondary) scale factors. */
    private static double primaryScale = 1.0;
    private static double secondaryScale = 1.0;

    public static double getPrimaryScale() {
        return primaryScale;
    }

    public static void setPrimaryScale(double value) {
        primaryScale = value;
    }

    public static double getSecondaryScale() {
        return secondaryScale;
    }

    public static void setSecondaryScale(double value) {
        secondaryScale = value;
    }

    private ScaleSettings() {
    }
}

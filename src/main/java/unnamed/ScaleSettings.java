package unnamed;

/** The drawing scales that the settings offer (names such as "1:100") and the one selected. */
public class ScaleSettings {

    /** The names of the scales, in the order the settings list them; null until settings are loaded. */
    public static String[] scaleNames;
    /** The name of the selected scale; null until settings are loaded. */
    public static String selectedScale;

    private ScaleSettings() {
    }
}

package unnamed;

import java.util.List;

import settings.SettingItem;

/**
 * The settings of smooth scrolling: its mode, its speed (negative: reversed) and its steps.
 */
public final class SmoothSettings {

    private static final List<SettingItem> ITEMS = List.of(new SettingItem("options.smooth.frames", 1, 40, 10));

    private static ScrollMode mode = ScrollMode.SMOOTH;
    private static double speed;

    private SmoothSettings() {
    }

    public static List<SettingItem> getItems() {
        return ITEMS;
    }

    /** The title of the group. */
    public static String getCategory() {
        return Messages2.get("options.smooth.category");
    }

    public static ScrollMode getMode() {
        return mode;
    }

    public static void setMode(ScrollMode value) {
        mode = value;
    }

    /** The speed of smooth scrolling: negative where it is reversed, 0 for the default. */
    public static double getSpeed() {
        return speed;
    }

    public static void setSpeed(double value) {
        speed = value;
    }
}

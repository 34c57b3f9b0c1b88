package unnamed;

import java.util.List;

import settings.SettingItem;

/**
 * The settings of scrolling by direction (the views follow the mouse's direction): their speed (negative: off) and their steps.
 */
public final class DirectionSettings {

    private static final List<SettingItem> ITEMS = List.of(new SettingItem("options.direction.step", 1, 40, 5),
            new SettingItem("options.direction.acceleration", 1, 40, 2));

    private static int speed;

    private DirectionSettings() {
    }

    public static List<SettingItem> getItems() {
        return ITEMS;
    }

    /** The title of the group. */
    public static String getCategory() {
        return Messages2.get("options.direction.category");
    }

    /** The speed of scrolling by direction: positive while it is on, negative while off, 0 for the default. */
    public static int getSpeed() {
        return speed;
    }

    public static void setSpeed(int value) {
        speed = value;
    }
}

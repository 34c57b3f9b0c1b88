package unnamed;

import java.util.List;

import settings.SettingItem;

/**
 * The other scrolling settings: the lines a turn of the mouse wheel scrolls.
 */
public final class MiscSettings {

    private static final List<SettingItem> ITEMS = List.of(new SettingItem("options.misc.wheel", 1, 40, 3));

    private MiscSettings() {
    }

    public static List<SettingItem> getItems() {
        return ITEMS;
    }

    /** The title of the group. */
    public static String getCategory() {
        return Messages2.get("options.misc.category");
    }
}

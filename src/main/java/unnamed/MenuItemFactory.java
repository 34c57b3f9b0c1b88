package unnamed;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

/** The context menus of the program by id: each id has the provider of its items. */
public class MenuItemFactory {

    private final Map<String, Function<ContextMenu, List<MenuItem>>> providers = new ConcurrentHashMap<>();

    /** Sets the provider of a menu's items. */
    public void register(String menuId, Function<ContextMenu, List<MenuItem>> provider) {
        providers.put(menuId, provider);
    }

    /**
     * An item of a context menu: its text by the bundle's key, its icon file ("" for none), whether it
     * can be chosen, whether it is the menu's default and what choosing it runs.
     */
    public static MenuItem create(String label, String icon, boolean enabled, boolean isDefault, Runnable task) {
        MenuItem item = new MenuItem(new Messages(label), icon == null || icon.isEmpty() ? null
                : IconLoader.loadIconFromDirectory("", icon, 16), isDefault, task);
        item.getAction().setEnabled(enabled && task != null);
        return item;
    }

    /** The provider of a menu's items, or null. */
    public Function<ContextMenu, List<MenuItem>> get(String menuId) {
        return providers.get(menuId);
    }
}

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

    /** The provider of a menu's items, or null. */
    public Function<ContextMenu, List<MenuItem>> get(String menuId) {
        return providers.get(menuId);
    }
}

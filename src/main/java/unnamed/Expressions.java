package unnamed;

import java.util.List;
import java.util.function.Function;

/** The items of one context menu, by the menu's id in a menu factory. */
public class Expressions {

    private final String menuId;
    private final MenuItemFactory factory;

    public Expressions(String menuId, MenuItemFactory factory) {
        this.menuId = menuId;
        this.factory = factory;
    }

    /** This menu when the factory has it (and it has items for the menu being opened), else null. */
    public Expressions evaluate(MenuItemFactory menus, ContextMenu menu) {
        Function<ContextMenu, List<MenuItem>> provider = menus.get(menuId);
        if (provider == null) {
            return null;
        }
        List<MenuItem> items = provider.apply(menu);
        return items == null || items.isEmpty() ? null : this;
    }

    /** The items of the menu being opened; empty when the factory lacks the menu. */
    public List<MenuItem> getItems(ContextMenu menu) {
        Function<ContextMenu, List<MenuItem>> provider = factory.get(menuId);
        List<MenuItem> items = provider == null ? null : provider.apply(menu);
        return items == null ? List.of() : items;
    }
}

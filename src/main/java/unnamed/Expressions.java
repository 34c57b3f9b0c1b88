package unnamed;

import java.util.List;
import java.util.Map;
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

    /**
     * The value of a property path ("name", "owner.name") of the target: each name read by
     * {@link #lookup}; null when the target or a step on the way is null.
     */
    public static Object evaluate(String expression, Object target) {
        Object value = target;
        for (String name : expression.split("\\.")) {
            if (value == null) {
                return null;
            }
            value = lookup(name.trim(), value);
        }
        return value;
    }

    /**
     * The value of one property of the target: a map's entry, else its getter (getName, isActive);
     * null for a null target. Throws IllegalArgumentException when the target has no such property.
     */
    public static Object lookup(String binding, Object target) {
        if (target == null) {
            return null;
        }
        if (target instanceof Map) {
            return ((Map<?, ?>) target).get(binding);
        }
        String suffix = Character.toUpperCase(binding.charAt(0)) + binding.substring(1);
        for (String prefix : new String[] {"get", "is"}) {
            try {
                return target.getClass().getMethod(prefix + suffix).invoke(target);
            } catch (NoSuchMethodException e) {
                // try the next form of getter
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("Cannot read " + binding + " of " + target, e);
            }
        }
        throw new IllegalArgumentException("No property " + binding + " on " + target.getClass().getSimpleName());
    }

    /** The items of the menu being opened; empty when the factory lacks the menu. */
    public List<MenuItem> getItems(ContextMenu menu) {
        Function<ContextMenu, List<MenuItem>> provider = factory.get(menuId);
        List<MenuItem> items = provider == null ? null : provider.apply(menu);
        return items == null ? List.of() : items;
    }

    /** The value of the last {@link #evaluate(Object)}. */
    private Object value;

    /** A property path to read on a target; a target that is a menu factory is also the menus' factory. */
    public Expressions(String path, Object target) {
        this(path, target instanceof MenuItemFactory ? (MenuItemFactory) target : null);
    }

    /** Reads this path on the target: this when it has a value there, else null (no such property is none). */
    public Expressions evaluate(Object target) {
        try {
            value = evaluate(menuId, target);
        } catch (IllegalArgumentException e) {
            value = null;
        }
        return value == null ? null : this;
    }

    public Object getValue() {
        return value;
    }

    /** As {@link #evaluate(MenuItemFactory, ContextMenu)} for a value that is a menu factory; null for another. */
    public Expressions evaluate(Object menus, ContextMenu menu) {
        return menus instanceof MenuItemFactory ? evaluate((MenuItemFactory) menus, menu) : null;
    }
}

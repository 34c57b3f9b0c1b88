package unnamed;

import annotations.NotNull;
import annotations.Nullable;

import java.awt.Component;
import java.awt.Point;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.Iterator;
import java.util.Objects;
import java.util.Optional;

import javax.swing.Icon;
import javax.swing.JPopupMenu;

public class PopupMenuController {
    @NotNull
    private ContextMenu state;

    static {
        String s = getTitle();
        if (s != null) {
            setTitle("");
        }

        char[] ac = "fH\u0002x.\u0011yJIPr`\u00001OB\u0016|{\u0009e\u000bN\u0004xcExE\u0007\u0004ukE|NI\u0005=a\u00031P\u0017\r".toCharArray();

        for (int i = 0; i < ac.length; i++) {
            int k = switch (i % 7) {
                case 0 -> 63;
                case 1 -> 51;
                case 2 -> 100;
                case 3 -> 9;
                case 4 -> 26;
                case 5 -> 113;
                default -> 5;
            };

            ac[i] = (char) (ac[i] ^ (20 ^ k));
        }

        warningFormat = (new String(ac)).intern();
    }

    private static final String warningFormat;

    public PopupMenuController(@NotNull ContextMenu state) {
        this.state = Objects.requireNonNull(state);
    }

    public PopupMenuController(
            @Nullable Component component, @NotNull Collection<MenuItem> menuItems, @NotNull Point position) {
        this(new ContextMenu(component, ItemFilter.of(menuItems), position));
    }

    public JPopupMenu showAt(@Nullable Component component, int x, int y) {
        this.state.component = component;
        return MenuPopup.show(createMenu(), component, x, y);
    }

    public JPopupMenu show() {
        return MenuPopup.show(createMenu(), state.component, state.location.x, state.location.y);
    }

    @NotNull
    protected ItemFilter getFilter() {
        return state.filter;
    }

    public void setComponent(@Nullable Component component) {
        this.state.component = component;
    }

    public void applyCurrent() {
        runDefaultAction(state);
    }

    private MenuBuilder buildMenu(@NotNull ContextMenu model) {
        MenuBuilder menuBuilder = new MenuBuilder();
        String s = getTitle();
        menuBuilder.setSorted(false);
        Collection<MenuItem> collection = getFilter().getContextItems(model);
        if (!CollectionUtils.isEmpty(collection)) {
            Iterator<MenuItem> iterator = collection.iterator();

            while (iterator.hasNext()) {
                MenuItem menuItem = iterator.next();
                if (menuItem != null) {
                    menuBuilder.add(menuItem);
                }
            }

        }
        return menuBuilder;
    }

    public MenuBuilder createMenu() {
        return buildMenu(this.state);
    }

    public void runDefaultAction(@NotNull ContextMenu model) {
        String s = getTitle();
        Collection<MenuItem> itemCollection = getFilter().getContextItems(model);
        if (!CollectionUtils.isEmpty(itemCollection)) {
            MenuItem menuItem = null;
            for (MenuItem defaultItem : itemCollection) {
                if (defaultItem.isDefault() && defaultItem.isEnabled()) {
                    if (menuItem == null) {
                        menuItem = defaultItem;
                        if (s == null) {
                            continue;
                        }
                    }

                    if (DebugFlags.isEnabled()) {
                        Log.log.warn(MessageFormat.format(warningFormat, getFilter()));
                    }
                }
            }

            Optional.ofNullable(menuItem).map(MenuItem::getTask).orElse(CollectionUtils.NO_OP).run();
        }
    }

    public static MenuEntry createItem(Messages text, Icon icon, MenuItem... children) {
        return new MenuEntry(text, icon).addChildren(children);
    }

    public static MenuEntry createItem(Messages text, String label, MenuItem... children) {
        return new MenuEntry(text, label).addChildren(children);
    }

    public static SeparatorItem createSeparator() {
        return new SeparatorItem();
    }

    public static void setTitle(String s) {
        title = s;
    }

    public static String getTitle() {
        return title;
    }
    private static String title;
}

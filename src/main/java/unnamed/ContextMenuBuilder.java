package unnamed;

import annotations.NotNull;
import annotations.Nullable;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;

public class ContextMenuBuilder {
    private static final String[] strings;

    public static final String label;

    public static void addDrawnItems(List<MenuItem> items, ChildSelector selector) {
        AppContext2 context = AppContext2.getInstance();
        if (context != null) {
            ActionItem removeItem = new ActionItem(new Messages(strings[12]), false, strings[10],
                    () -> selector.setProperty(PropertyKind.DRAWN, Boolean.valueOf(true), true));
            items.add(removeItem);
            ActionItem restoreItem = new ActionItem(new Messages(strings[18]), false, strings[7],
                    () -> selector.setProperty(PropertyKind.DRAWN, Boolean.valueOf(false), true));
            items.add(restoreItem);
            ActionItem hideItem = new ActionItem(new Messages(strings[15]), true, strings[8],
                    () -> {
                        context.open(selector, null, false, FeatureFlags.invertPitch);
                    });
            items.add(hideItem);
            items.add(new SeparatorItem());
        }
    }

    public static void addDrawnInMapItems(List<MenuItem> items, ChildSelector selector) {
        ActionItem mapRestoreItem = new ActionItem(new Messages(strings[17]), false, strings[11],
                () -> selector.setProperty(PropertyKind.DRAWN_IN_MAP, Boolean.valueOf(true), true));
        items.add(mapRestoreItem);
        String s = PopupMenuController.getTitle();
        ActionItem mapRemoveItem = new ActionItem(new Messages(strings[6]), false, strings[14],
                () -> selector.setProperty(PropertyKind.DRAWN_IN_MAP, Boolean.valueOf(false), true));
        items.add(mapRemoveItem);
        ModeMenus.addItems(selector, false, items);
        items.add(new SeparatorItem());
        if (s != null) {
            AppState.setStates(new AppState[2]);
        }
    }

    public static void add3DItems(List<MenuItem> items, ItemBuilder builder) {
        AppContext2 context = AppContext2.getInstance();
        if (context == null || !context.isReady()) {
            return;
        }

        Messages removeText = new Messages(strings[1]);
        Prefs refPrefs = context.getPrefs();
        if (refPrefs != null) {
            ActionItem removeItem = new ActionItem(removeText, false, strings[13],
                    () -> context.applyPrefs(builder, refPrefs));
            items.add(removeItem);
        }
        ActionItem restoreItem = new ActionItem(new Messages(strings[19]), false, strings[20],
                () -> builder.setProperty(PropertyKind.DRAWN_IN_3D, Boolean.valueOf(true), true));
        items.add(restoreItem);
        ActionItem hideItem = new ActionItem(new Messages(strings[22]), false, strings[25],
                () -> builder.setProperty(PropertyKind.DRAWN_IN_3D, Boolean.valueOf(false), true));
        items.add(hideItem);
        items.add(new SeparatorItem());
    }

    public static void addDrawModeItems(List<MenuItem> items, ItemBuilder builder) {
        if (AppContext2.getInstance() == null || builder == null) {
            return;
        }
        final Boolean drawn = builder.getDrawn();
        final Boolean drawnInMap = builder.getDrawnInMap();
        final Boolean drawnIn3d = builder.getDrawnIn3d();
        final Boolean locked = builder.getLocked();
        final Boolean highlighted = builder.getHighlighted();
        ActionItem wallsModeItem = new ActionItem(new Messages(strings[21]), strings[23],
                () -> {
                    builder.setDisplayFlags(false, false, false, locked, highlighted, true);
                    builder.forEachChild(child -> child.setMode(strings[5]));
                    builder.setDisplayFlags(drawn, drawnInMap, drawnIn3d, locked, highlighted, true);
                });
        items.add(wallsModeItem);
        ActionItem roofsModeItem = new ActionItem(new Messages(strings[24]), strings[26], () -> {
            builder.setDisplayFlags(false, false, false, locked, highlighted, true);
            builder.forEachChild(child -> child.setMode(strings[3]));
            builder.setDisplayFlags(drawn, drawnInMap, drawnIn3d, locked, highlighted, true);
        });
        items.add(roofsModeItem);

        ActionItem noneModeItem = new ActionItem(new Messages(strings[9]), strings[26], () -> {
            builder.setDisplayFlags(false, false, false, locked, highlighted, true);
            builder.forEachChild(child -> child.setMode(""));
            builder.setDisplayFlags(drawn, drawnInMap, drawnIn3d, locked, highlighted, true);
        });
        items.add(noneModeItem);
        items.add(new SeparatorItem());
    }

    private static @NotNull String localizedName(@NotNull Bounds2 bounds) {
        String s = bounds.getTypeName();
        if (s.equals(strings[2])) {
            s = strings[4];
        }
        AppContext2 context = AppContext2.getInstance();
        if (context == null) {
            return "";
        }
        LocaleSwitcher localeSwitcher = context.getLocaleSwitcher();
        return (String) localeSwitcher.translate(s);
    }

    public static @Nullable ImageIcon getIcon(@NotNull Bounds2 bounds) {
        return IconLoader.loadIconFromDirectory("icons", localizedName(bounds), 16);
    }

    public static void addRecordItems(Bounds2 bounds, List<MenuItem> items) {
        String s = String.format(strings[0], bounds.getName(), bounds.getIdentifier());
        ImageIcon icon = getIcon(bounds);
        addEntry(bounds, items, s, icon);
    }

    public static void addObjectItems(ItemBuilder builder, List<MenuItem> items) {
        String s = builder.getName();
        ImageIcon icon = null;
        addEntry(builder, items, s, icon);
    }

    private static void addEntry(ChildSelector selector, List<MenuItem> target, String s, ImageIcon icon) {
        MenuEntry menuItem = PopupMenuController.createItem(new MenuTitle(s), icon);
        target.add(menuItem);
        MenuBuilder menuBuilder = new MenuBuilder();
        menuBuilder.setSorted(false);
        selector.collectItems(menuBuilder, selector);
        menuItem.setChildren(filterItems(menuBuilder.getItems()));
    }

    @NotNull
    private static List<MenuItem> filterItems(@NotNull List<MenuItem> items) {
        String s = PopupMenuController.getTitle();
        List<MenuItem> dependentItems = new ArrayList<>();
        List<MenuItem> target = new ArrayList<>();
        for (MenuItem menuItem : items) {
            if (menuItem.isDependent()) {
                dependentItems.add(menuItem);
                if (s == null) {
                    continue;
                }
            }
            target.add(menuItem);
        }

        if (!items.isEmpty()) {
            target.add(new SeparatorItem());
        }

        addFooter(target);
        target.addAll(dependentItems);
        return target;
    }

    private static void addFooter(@NotNull List<MenuItem> target) {
        Messages text = new Messages(strings[16]);
        SubmenuItem scrollItem = SubmenuItem.create(text, text, item -> Mapping.isEnabled(), Mapping::setEnabled)
                .withPosition(MenuPosition.DEFAULT);
        ((OptionItem) scrollItem).setPersistent(true);
        target.add(scrollItem);
    }

    static {
        String[] decoded = new String[27];
        int n = 0;
        String input = "?:]2\u0019\u0012\u0010";
        int inputLength = input.length();
        char chunkLength = 7;
        int index = -1;
        boolean lastPart = false;

        while (true) {
            index++;
            char[] stringArray = input.substring(index, index + chunkLength).toCharArray();

            for (int j = 0; j < stringArray.length; j++) {
                int key = switch (j % 7) {
                    case 0 -> 127;
                    case 1 -> 44;
                    case 2 -> 24;
                    case 3 -> 127;
                    case 4 -> 89;
                    case 5 -> 4;
                    default -> 92;
                };

                stringArray[j] = (char) (stringArray[j] ^ (101 ^ key));
            }

            decoded[n++] = new String(stringArray).intern();
            index += chunkLength;
            if (index < inputLength) {
                // each chunk is preceded by its length
                chunkLength = input.charAt(index);
                continue;
            }
            if (lastPart) {
                break;
            }

            // the table continues in a second encoded block
            input = "y&\u0013nY\u0019MW,\u0013o\u0012\u0017P\u007f>N~\u0012\u0007Vy<\u000eUR&Ku<\r\u0007X&\u0008tX\u0012\u000b\u0005h&\u0012|O\u0006U+\u0017\u007f_\u0015\u0005m(\u0011vO\u0014y&\u0013nY\u0019MW,\u0013o\u0012\u000cXjg\u0015sX\u0004\u0016s*\u0012tON\\c,\"iY\r\\y=\u0018~\u0012\u0011W}\u000es*\u0012tONVj,\u00134L\u000f^\u0015y&\u0013nY\u0019MW,\u0013o\u0012\u000cV~,StS\u000f\\\rs*\u0012tON\\c,SjR\u0006\rs*\u0012tON\\c,SjR\u0006\u0010y&\u0013nY\u0019MW,\u0013o\u0012\u0012Qu>\u0011s*\u0012tONCu&\u00107U\u000f\u0017j'\u001a\u0016s*\u0012tON\\c,\"iY\r\\y=\u0018~\u0012\u0011W}\u0010y&\u0013nY\u0019MW,\u0013o\u0012\u000eI\u007f'\u001ay&\u0013nY\u0019MW,\u0013o\u0012\u000cXj9\u0014t[$W{+\u0011\u007fX\u0014y&\u0013nY\u0019MW,\u0013o\u0012\u000cXjg\u000erS\u0016\u0010y&\u0013nY\u0019MW,\u0013o\u0012\tP~,\u0017y&\u0013nY\u0019MW,\u0013o\u0012\u0017P\u007f>N~\u0012\u0012Qu>\rs*\u0012tON\\c,SjR\u0006\u0016y&\u0013nY\u0019MW,\u0013o\u0012\u000cV~,Sm]\rUi\u0017y&\u0013nY\u0019MW,\u0013o\u0012\u0017P\u007f>N~\u0012\tP~,\u0014s*\u0012tONTu-\u00187K\u0000Uv:SjR\u0006\u0016y&\u0013nY\u0019MW,\u0013o\u0012\u000cV~,ShS\u000e_i\u0016s*\u0012tON\\c,\"iY\r\\y=\u0018~\u0012\u0011W}\u0014s*\u0012tONTu-\u00187N\u000eV|:SjR\u0006";
            inputLength = input.length();
            chunkLength = 31;
            index = -1;
            lastPart = true;
        }
        strings = decoded;
        label = strings[26];
    }
}

package unnamed;

import java.util.List;

/** The items that choose how a node of the object tree is drawn: as walls, as roofs or plainly. */
public class ModeMenus {

    /** The draw modes, each with the key of its item's text; "" is the plain mode. */
    private static final String[][] MODES = {
            { "walls", "contextMenu.mode.walls" },
            { "roofs", "contextMenu.mode.roofs" },
            { "", "contextMenu.mode.none" } };

    private ModeMenus() {
    }

    /** Adds an item per draw mode that sets the node's mode, or with {@code children} the mode of each node right below it. */
    public static void addItems(ChildSelector node, boolean children, List<MenuItem> items) {
        for (String[] mode : MODES) {
            items.add(new ActionItem(new Messages(mode[1]), null, () -> {
                if (children && node instanceof ItemBuilder) {
                    ((ItemBuilder) node).forEachChild(child -> child.setMode(mode[0]));
                } else {
                    node.setMode(mode[0]);
                }
            }));
        }
    }
}

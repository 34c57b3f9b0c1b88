package unnamed;

import java.nio.file.Path;
import java.util.EnumMap;
import java.util.Map;

/** The folders that hold an item's shared parts, one for each kind of document (subscribed, under validation). */
public class ItemCatalog {

    private final Map<DataType, Path> parts = new EnumMap<>(DataType.class);

    public void setPart(DataType type, Path folder) {
        parts.put(type, folder);
    }

    /** The folder of the item's documents of that kind, or null. */
    public Path getPart(DataType type) {
        return parts.get(type);
    }

    private ItemBuilder selected;

    /** The item selected among the catalog's items, or null; with {@code clear} the selection is taken off as it is read. */
    public ItemBuilder getSelected(boolean clear) {
        ItemBuilder item = selected;
        if (clear) {
            selected = null;
        }
        return item;
    }

    /** Selects an item (null: none); without {@code replace} an item already selected stays so. */
    public void setSelected(ItemBuilder item, boolean replace) {
        if (replace || selected == null) {
            selected = item;
        }
    }
}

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
}

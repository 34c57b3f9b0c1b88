package unnamed;

import java.util.EnumMap;
import java.util.Map;

/** A project's groups of files, one per kind of data (such as the files it loads by itself). */
public class GroupRegistry {

    private final Map<DataType, ItemBuilder> groups = new EnumMap<>(DataType.class);

    /** The group of the given kind; null when the project has none. */
    public ItemBuilder find(DataType type) {
        return groups.get(type);
    }

    public void register(DataType type, ItemBuilder group) {
        groups.put(type, group);
    }
}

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

    // The 3D objects that detections add

    /** The group new objects go into: the selected one, or null for the model's own tree. */
    public ItemBuilder getActiveBuilder() {
        return getSelected(false);
    }

    /** The folder of the catalog's documents (the first kind that has one), for a tool's debug output; null when none. */
    public String getDirectory() {
        return parts.values().stream().findFirst().map(Path::toString).orElse(null);
    }

    /**
     * Adds an object to the model: at the end of the active group, else of the model's tree (the
     * callers' {@code index} -1); the object keeps the options it was added with. The caller
     * records the change for the history ({@code undoable}, {@code parent}).
     */
    public void insert(SceneItem item, Model model, AddOptions options, boolean undoable, int index, Object parent) {
        ItemBuilder group = getActiveBuilder() != null ? getActiveBuilder() : model.getBuilder();
        item.setAddOptions(options);
        if (group != null) {
            group.add(item);
        }
    }

    // The detection window's imports

    /**
     * A new model of a data type (its category, its key), number {@code id}, its group named by the
     * key and carrying the settings; {@link ItemBuilder#finish} files it in the open model.
     */
    public ItemBuilder create(String category, String key, long id, PropertyMap settings) {
        String name = id == 0L ? key : key + " " + id;
        return Model.create(null, settings, null, name, category, null, null, false, false, null).getBuilder();
    }

    // Where imported files go

    private final Map<DataType, ItemBuilder> folders = new EnumMap<>(DataType.class);

    /** The group of the open model's tree that holds files of the kind (Imported files), made on first use. */
    public synchronized ItemBuilder getFolder(DataType type) {
        return folders.computeIfAbsent(type, kind -> Model.create(null, null, null, Messages.get("folder." + kind.name()), "folder", null,
                AppContext5.getInstance().getModel(), true, false, null).getBuilder());
    }

    private TagElementSet elements;

    /** A new set of the elements of a data type (its code, its category), number {@code id}, with the type's settings. */
    public TagElementSet query(int code, String category, long id, PropertyMap settings) {
        return new TagElementSet(AppContext2.getInstance(), this);
    }

    /** The tag elements built last (the tag-element window lists them), or null. */
    public synchronized TagElementSet getElements() {
        return elements;
    }

    synchronized void setElements(TagElementSet value) {
        elements = value;
    }

    /** The group the user works in: the selected one, else the open model's tree. */
    public ItemBuilder getCurrentFolder() {
        return getActiveBuilder() != null ? getActiveBuilder() : AppContext5.getInstance().getModel().getBuilder();
    }
}

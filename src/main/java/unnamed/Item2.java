package unnamed;

/**
 * An item of the model whose properties a form shows: its title, and a value under each
 * property key that can be read and set.
 */
public interface Item2 {

    /** The key of a row that shows no property of its item (a hidden row's place). */
    Item3 DEFAULT = ItemKind2.NONE;

    /** The item's title, shown above its properties. */
    String getTitle();

    /** The value of a property; null when the item has none. */
    Object get(Item3 key);

    /** Sets a property; null takes it off. */
    void setProperty(Item3 key, Object value);
}

package unnamed;

/**
 * A property of an item: the key under which its label and its value are shown.
 */
public interface Item3 {

    /** The key's name, such as an enum constant's. */
    String name();

    /** The label of the property: the text of the key {@code property.<name>}. */
    default Messages label() {
        return new Messages("property." + name());
    }

    /** This key as the given kind of key (an enum of keys), or null when it is of another kind. */
    default <T> T as(Class<T> type) {
        return type.isInstance(this) ? type.cast(this) : null;
    }

    /** The key as the given kind of key, or null when it is of another kind. */
    default <T> T unwrap(Class<T> type) {
        return type.isInstance(this) ? type.cast(this) : null;
    }

    /** The key as the given kind of key, or null when it is another kind. */
    default <T> T asType(Class<T> type) {
        return type.isInstance(this) ? type.cast(this) : null;
    }
}

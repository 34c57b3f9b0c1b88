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
}

package unnamed;

/**
 * A property of an item: the key under which its label and its value are shown.
 */
public interface Item3 {
}

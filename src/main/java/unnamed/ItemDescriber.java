package unnamed;

/** What a {@link ListDialog} shows of each of its items. */
@FunctionalInterface
public interface ItemDescriber {

    /** The text shown for the item. */
    String describe(String item);
}

package unnamed;

/** An element of the model (not a group) that can be dropped on a view; the view then shows it. */
public interface Element2 extends Buildable {

    /** Shows the element in the view it was dropped on. */
    void dropOn(EngineOptions view);

    /** The element's label: its short label, or with {@code full} its label with its group's; null where it has none. */
    String getLabel(boolean full);

    /** The user's note on the element, or null. */
    String getNote();

    /** The group of the object tree that holds the element, or null for an element outside the tree. */
    ItemBuilder getBuilder();

    /** The id of the origin option the element turns about ({@link LengthOption#getId()}). */
    long getItemId();

    /** Whether the element's option box is ticked. */
    boolean isChecked();

    /** The unit of length the element's values are shown in. */
    Unit getUnit();
}

package unnamed;

/** The state of a tag element's line: done, or still open. */
public enum TagType {
    DONE, OPEN;

    /** The state that a line's state field names ({@link ListItem#DONE} or anything else). */
    public static TagType of(ListItem item) {
        return ListItem.DONE.equalsIgnoreCase(item.getState()) ? DONE : OPEN;
    }
}

package unnamed;

/** The properties of a published document's item: the path of its file and the name it is shown under. */
public enum PropertyKey implements Item3 {
    PATH, NAME, VIEW
}

package unnamed;

/** What a vector panel edits: the kind of vector and how many coordinates it has. */
public enum VectorFormat {

    /** A file's path (a task's file): one value. */
    PATH(1),

    /** A task's log: one text, shown and not edited. */
    STRING_LOG(1),

    /** A position in space: x, y and z. */
    POSITION3(3);

    private final int size;

    VectorFormat(int size) {
        this.size = size;
    }

    /** The number of coordinates. */
    public int getSize() {
        return size;
    }
}

package unnamed;

/** The part of the shared documents that an entry belongs to: its kind of source. */
public class EntrySection {

    private final DataType type;

    public EntrySection(DataType type) {
        this.type = type;
    }

    public DataType getType() {
        return type;
    }
}

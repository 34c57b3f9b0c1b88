package unnamed;

/** How a document may be shared: the {@link DataType} code of where it comes from (a document under validation cannot be sent again). */
public class DocumentRules {

    private final int mode;

    public DocumentRules(DataType type) {
        this.mode = type.getCode();
    }

    /** The code of the document's origin, {@link DataType#getCode()}. */
    public int getMode() {
        return mode;
    }
}

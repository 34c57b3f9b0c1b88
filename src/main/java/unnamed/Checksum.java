package unnamed;

/**
 * The checksum of the session's licence, as far as the program shows it: the edition that the
 * licence grants.
 */
public class Checksum {

    private final EdfKind kind;

    public Checksum(EdfKind kind) {
        this.kind = kind;
    }

    /** The edition that the licence grants. */
    public EdfKind getKind() {
        return kind;
    }
}

package unnamed;

/**
 * The editions of the product that a licence can grant.
 */
public enum EdfKind {
    UNDEFINED,
    STANDARD,
    EDFSTANDARD,
    EDFAVANCEE,
    EXPERT,
    DISCOVERPLUS,
    DISTRIB;

    /** The message key of the edition's name. */
    public String getDisplayName() {
        return "edition." + name().toLowerCase();
    }
}

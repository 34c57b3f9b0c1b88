package unnamed;

/** The mark of a document's remote validation in its status text, after IN or OUT: PENDING, VALIDATED. */
public enum ValidationMark {
    Pending, Validated;

    @Override
    public String toString() {
        return name().toUpperCase();
    }
}

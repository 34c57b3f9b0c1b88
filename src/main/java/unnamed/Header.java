package unnamed;

/**
 * The header lines of the program's tab files: comment lines that a reader of the table skips.
 */
public enum Header {
    INSTANCE;

    /** What begins each header line. */
    public String prefix() {
        return "# ";
    }
}

package unnamed;

/**
 * The title lines of the program's detail tables: "label: value" lines under their own marker.
 */
public enum Header2 {
    INSTANCE;

    /** What begins each title line. */
    public String prefix() {
        return "## ";
    }

    /** A title line's text: the label and its value. */
    public String line(String label, String value) {
        return label + ": " + value;
    }
}

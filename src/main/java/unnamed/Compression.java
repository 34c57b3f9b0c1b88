package unnamed;

/** How a format's files are kept: NONE for plain files. Also names the program's registry of formats, {@link #GROUP}. */
public enum Compression {
    NONE;

    /** The registry of the formats the program reads (the file chooser's filters). */
    public static final Registry GROUP = Registry.GROUP;
}

package unnamed;

/**
 * How a shell link shows the window of what it starts.
 */
public enum FileKind {
    NORMAL(1),
    MAXIMIZED(3),
    MINIMIZED(7);

    private final int code;

    FileKind(int code) {
        this.code = code;
    }

    /** The kind of a code; any code that names no kind shows the window normally. */
    public static FileKind fromCode(int code) {
        for (FileKind kind : values()) {
            if (kind.code == code) {
                return kind;
            }
        }
        return NORMAL;
    }
}

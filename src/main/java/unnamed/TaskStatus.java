package unnamed;

/** The remote validation of a shared document, as its file records it: asked for, given or refused. */
public enum TaskStatus {
    PENDING, VALIDATED, REFUSED;

    /** The status written in a file, or null for none or an unknown text. */
    public static TaskStatus parse(String text) {
        for (TaskStatus status : values()) {
            if (status.name().equals(text)) {
                return status;
            }
        }
        return null;
    }
}

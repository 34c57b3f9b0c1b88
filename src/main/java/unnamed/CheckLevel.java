package unnamed;

/** How serious a problem that a model check finds is. */
public enum CheckLevel {
    /** A problem of the ordinary checks: the model fails. */
    STANDARD
}

package unnamed;

/** Whether a control is shown and can be changed. */
public enum Availability {
    /**
     * Ordered from most to least usable: changeable, shown only, not shown.
     */
    ENABLED,
    READ_ONLY,
    HIDDEN
}

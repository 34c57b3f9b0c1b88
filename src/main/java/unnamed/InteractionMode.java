package unnamed;

/** Whether a view follows the program's selection by itself or only on the user's request. */
public enum InteractionMode {
    AUTOMATIC,
    MANUAL
}

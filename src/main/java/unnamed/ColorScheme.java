package unnamed;

/** The colours that an image channel is shown in. */
public enum ColorScheme {
    COLOR,
    GRAY
}

package unnamed;

/**
 * What a quantity measures; each unit belongs to one.
 */
public enum Property {
    LENGTH,
    SURFACE,
    VOLUME,
    ANGLE,
    TIME
}

package unnamed;

import java.util.Locale;

/**
 * What a quantity measures; each unit belongs to one.
 */
public enum Property {
    LENGTH,
    SURFACE,
    VOLUME,
    ANGLE,
    TIME;

    /** The key under which the unit of the property is observed. */
    public String key() {
        return "unit." + name().toLowerCase(Locale.ROOT);
    }
}

package unnamed;

import java.util.Locale;

/**
 * The program's own archive formats, each known by its extension (the constant's name): measure
 * archives (.msz) and view archives (.vsz).
 */
public enum Units implements Node2 {
    MSZ,
    VSZ;

    /** True when the file type is this format's: the same extension. */
    public boolean matches(EntryFilter filter) {
        return filter != null && filter.getSuffix().equalsIgnoreCase("." + name().toLowerCase(Locale.ROOT));
    }
}

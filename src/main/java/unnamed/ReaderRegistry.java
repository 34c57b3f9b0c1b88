package unnamed;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Which CAD Exchanger reader reads a file extension (lower case, without its dot), as the CAD plug-in registers them. */
public final class ReaderRegistry {

    private static final Map<String, Class<?>> readers = new ConcurrentHashMap<>();

    private ReaderRegistry() {
    }

    public static void register(String extension, Class<?> reader) {
        readers.put(extension.toLowerCase(Locale.ROOT), reader);
    }

    /** The reader class of the extension, or null when no reader is registered for it. */
    public static Class<?> find(String extension) {
        return extension == null ? null : readers.get(extension.toLowerCase(Locale.ROOT));
    }
}

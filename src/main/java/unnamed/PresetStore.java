package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The named presets of the detections: each a set of options (name and text value). */
public class PresetStore {

    private static final Map<String, PropertyMap> PRESETS = new ConcurrentHashMap<>();

    private PresetStore() {
    }

    /** The preset of that name, or null. */
    public static PropertyMap find(String name) {
        return name == null ? null : PRESETS.get(name);
    }

    /** Keeps a preset under its name (replacing one of that name). */
    public static void put(String name, PropertyMap options) {
        PRESETS.put(name, options);
    }
}

package unnamed;

import java.io.File;
import java.util.List;

/** A plug-in that PluginLoader loads from a jar: it sets itself up, says whether it runs here and adds its menu items. */
public interface Plugin {

    /** The id the loader registers the plug-in under: its class's canonical name. */
    default String getId() {
        return getClass().getCanonicalName();
    }

    /** Whether the loader may install the plug-in. */
    default boolean isValid() {
        return true;
    }

    /** Gets the plug-in ready (natives, licence, readers): true when it runs on this machine. */
    boolean isSupported(AppContext2 context, PluginLoader loader);

    /** Whether the plug-in was set up successfully. */
    boolean isLoaded();

    /** Adds the plug-in's items to the menus of the component. */
    void setup(Object component, List<MenuItem> menus);

    /** The class loader the plug-in was loaded with. */
    void setClassLoader(ClassLoader loader);

    /** Whether the plug-in opens this file itself. */
    boolean accepts(File file);

    /** The version of the plug-in interface the plug-in was written for. */
    SizePair getCapabilities();

    /** The version of the plug-in. */
    SizePair getImportFlags();
}

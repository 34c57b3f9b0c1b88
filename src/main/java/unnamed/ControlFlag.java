package unnamed;

/** The guard holder that ExportJob's checks read: null keeps them on their normal path. */
public class ControlFlag {

    /** The flag, or null while none is set (the normal path). */
    public static String get() {
        return null;
    }
}

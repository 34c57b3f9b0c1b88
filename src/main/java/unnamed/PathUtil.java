package unnamed;

import java.nio.file.Path;

/** Tests on paths that stand for "none chosen yet". */
public class PathUtil {

    /** True for no path, the empty path, or the default start folder ({@link Checks#DEFAULT_PATH}). */
    public static boolean isUnset(Path path) {
        return path == null || path.equals(Checks.EMPTY_PATH) || path.equals(Checks.DEFAULT_PATH);
    }
}

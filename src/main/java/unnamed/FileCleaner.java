package unnamed;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;

/**
 * Removes files and folders that a former run left behind.
 */
public class FileCleaner {

    /** Deletes the file, or the folder with all it holds; true when nothing is left of it. */
    public static boolean clean(File file) {
        if (!file.exists()) {
            return true;
        }
        try {
            FileUtils.forceDelete(file);
            return true;
        } catch (IOException e) {
            Log.log.warn(Log.stackTrace(e));
            return false;
        }
    }
}

package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.util.Locale;

/**
 * Helpers on the program's file paths.
 */
public class DefaultPaths {

    /** Makes the folders that a file to be written needs; false when they cannot be made. */
    public static boolean prepare(Path file) {
        Path parent = file.toAbsolutePath().getParent();
        try {
            if (parent != null) {
                Files.createDirectories(parent);
            }
            return true;
        } catch (IOException e) {
            Log.log.error(Log.stackTrace(e));
            return false;
        }
    }

    /** Makes the folders that a file to be written needs; false when they cannot be made. */
    public static boolean prepare(File file) {
        return prepare(file.toPath());
    }

    /** Whether the file can be written: the file there can be, or one can be made there (and is taken away again). */
    public static boolean isWritable(String fileName) {
        try {
            Path file = Path.of(fileName).toAbsolutePath();
            if (Files.exists(file)) {
                return Files.isRegularFile(file) && Files.isWritable(file);
            }
            Files.delete(Files.createFile(file));
            return true;
        } catch (IOException | InvalidPathException e) {
            Log.log.debug(Log.stackTrace(e));
            return false;
        }
    }

    /** The file name without the suffix (any case), or the name as it is when it doesn't end with it. */
    public static String removeSuffix(String fileName, String suffix) {
        return fileName.toLowerCase(Locale.ROOT).endsWith(suffix.toLowerCase(Locale.ROOT))
                ? fileName.substring(0, fileName.length() - suffix.length()) : fileName;
    }

    /** Makes the folder (and those above it); false (logged) when it cannot be made. */
    public static boolean ensureDirectory(Path folder) {
        try {
            Files.createDirectories(folder);
            return true;
        } catch (IOException e) {
            Log.log.error(Log.stackTrace(e));
            return false;
        }
    }
}

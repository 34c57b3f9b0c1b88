package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Helpers on the program's file paths.
 */
public class DefaultPaths {

    /** Makes the folders that a file to be written needs. */
    public static void prepareFile(File file) throws IOException {
        File parent = file.getAbsoluteFile().getParentFile();
        if (parent != null) {
            Files.createDirectories(parent.toPath());
        }
    }
}

package unnamed;

import java.awt.Desktop;
import java.io.File;
import java.nio.file.Path;

/**
 * A link to a file that the desktop opens; a report shows it as the file's path.
 */
public class Desktop2 {

    private final File file;

    public Desktop2(File file) {
        this.file = file;
    }

    @Override
    public String toString() {
        return file.getPath();
    }

    /** Opens the file or folder with the desktop's program for it; logs where the desktop cannot. */
    public static void open(File file) {
        open(file.toPath());
    }

    /** Opens the file or folder with the desktop's program for it; logs where the desktop cannot. */
    public static void open(Path path) {
        try {
            Desktop.getDesktop().open(path.toFile());
        } catch (Exception e) {
            Log.log.error(Log.stackTrace(e));
        }
    }
}

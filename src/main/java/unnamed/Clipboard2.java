package unnamed;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.nio.file.Path;

/** Puts a path's text on the system clipboard. */
public class Clipboard2 {

    public static void copy(Path path) {
        StringSelection text = new StringSelection(path.toString());
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(text, text);
    }

    /** Deletes the folder with all it holds (an export folder the user gives up); a failure is logged. */
    public static void removeDirectory(Path folder) {
        try {
            org.apache.commons.io.FileUtils.deleteDirectory(folder.toFile());
        } catch (java.io.IOException e) {
            Log.log.error(Log.stackTrace(e));
        }
    }
}

package unnamed;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

/** Puts a path's text on the system clipboard. */
public class Clipboard2 {

    public static void copy(Path path) {
        StringSelection text = new StringSelection(path.toString());
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(text, text);
    }

    /** Deletes the folder (an export folder the user gives up) when it is empty; a folder that holds files stays, logged. */
    public static void removeDirectory(Path folder) {
        try {
            Files.deleteIfExists(folder);
        } catch (IOException e) {
            Log.log.error(Log.stackTrace(e));
        }
    }
}

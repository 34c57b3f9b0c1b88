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
}

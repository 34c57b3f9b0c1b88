package unnamed;

import java.awt.Component;
import java.io.File;
import java.nio.file.Path;

/**
 * The program's file chooser (with the program's icon, see {@link IconFileChooser}): it opens at the given file or folder, or at the nearest
 * folder above it that exists, and selects the given one where it exists.
 */
public class FileChooser extends IconFileChooser {

    private static final long serialVersionUID = 1L;

    /** A chooser that opens at the user's home folder. */
    public FileChooser() {
        this(null);
    }

    public FileChooser(File start) {
        setCurrentDirectory(existingFolder(start));
        if (start != null && start.exists() && !start.equals(getCurrentDirectory())) {
            setSelectedFile(start.getAbsoluteFile());
        }
    }

    /** The folder itself where it exists, else the nearest existing folder above it; null for the user's home. */
    private static File existingFolder(File start) {
        File dir = start == null || start.getPath().isEmpty() ? null : start.getAbsoluteFile();
        while (dir != null && !dir.isDirectory()) {
            dir = dir.getParentFile();
        }
        return dir;
    }

    /** Asks for a folder, starting at {@code start}; null when the user cancels. */
    public static Path chooseFile(String title, Path start, Component parent) {
        FileChooser chooser = new FileChooser(start == null ? null : start.toFile());
        chooser.setDialogTitle(title);
        chooser.setFileSelectionMode(DIRECTORIES_ONLY);
        if (chooser.showDialog(parent, null) != APPROVE_OPTION || chooser.getSelectedFile() == null) {
            return null;
        }
        return chooser.getSelectedFile().toPath();
    }
}

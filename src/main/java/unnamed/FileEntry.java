package unnamed;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/**
 * A tag-element file named by a list file: each line of the list names one file, relative to the
 * list's folder; a blank line names none.
 */
public class FileEntry {

    private final Path path;

    public FileEntry(Path path) {
        this.path = path;
    }

    /** The entries of the list file, null for each blank line; none when the list cannot be read. */
    public static List<FileEntry> readEntries(Path list) {
        List<FileEntry> entries = new ArrayList<>();
        try {
            for (String line : Files.readAllLines(list)) {
                entries.add(line.isBlank() ? null : new FileEntry(list.resolveSibling(line.trim())));
            }
        } catch (IOException e) {
            Log.log.error("Cannot read the list " + list + ": " + e.getMessage());
            entries.clear();
        }
        return entries;
    }

    public Path getPath() {
        return path;
    }

    /** The file's name. */
    public String getName() {
        return path.getFileName().toString();
    }
}

package unnamed;

import java.io.IOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

/**
 * Writes a group of objects to one file of a folder: the file is named after the group, and
 * holds a line per object under the column header.
 */
public class GroupWriter {

    private GroupWriter() {
    }

    /** Writes the group's file in the folder; false when it could not (or may not) be written. */
    public static boolean writeGroup(Path folder, String groupName, List<Bounds2> children, ExportOptions2 options) {
        Path file = folder.resolve(options.getFileType().resolve(Storage.normalize(groupName), true));
        if (Files.exists(file) && !options.isOverwrite()) {
            Log.log.warn("The file {} exists already", file);
            return false;
        }
        try {
            Files.createDirectories(folder);
            try (Writer writer = Files.newBufferedWriter(file, StandardCharsets.UTF_8)) {
                if (options.isWithHeader() && !children.isEmpty()) {
                    writer.write(Header.INSTANCE.prefix() + String.join("\t", children.get(0).getHeaderFields()) + "\n");
                }
                for (Bounds2 child : children) {
                    child.writeTo(writer);
                }
            }
            return true;
        } catch (IOException e) {
            Log.log.error(Log.stackTrace(e));
            return false;
        }
    }
}

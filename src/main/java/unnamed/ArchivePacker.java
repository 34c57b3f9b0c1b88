package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Packs an export folder into one zip archive beside it, the export's log as its first entry. */
public class ArchivePacker {

    /** The name of the log entry at the top of each archive. */
    public static final String LOG_ENTRY = "export.log";

    /**
     * Packs every file below the folder into {@code folder + type's extension}, after an entry
     * {@value #LOG_ENTRY} holding the log text (none when it is null). False when the folder
     * cannot be read or the archive cannot be written.
     */
    public static Boolean pack(Path folder, String logText, EntryFilter type) {
        Path archive = folder.resolveSibling(folder.getFileName() + type.getSuffix());
        List<Path> files;
        try (Stream<Path> walk = Files.walk(folder)) {
            files = walk.filter(Files::isRegularFile).sorted().toList();
        } catch (IOException e) {
            Log.log.error(Log.stackTrace(e));
            return false;
        }
        try (OutputStream out = Files.newOutputStream(archive); ZipOutputStream zip = new ZipOutputStream(out)) {
            if (logText != null) {
                zip.putNextEntry(new ZipEntry(LOG_ENTRY));
                zip.write(logText.getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
            for (Path file : files) {
                zip.putNextEntry(new ZipEntry(folder.relativize(file).toString().replace('\\', '/')));
                Files.copy(file, zip);
                zip.closeEntry();
            }
            return true;
        } catch (IOException e) {
            Log.log.error(Log.stackTrace(e));
            return false;
        }
    }
}

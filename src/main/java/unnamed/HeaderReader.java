package unnamed;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

/** The header of a model's output file: its format, the archive's dialect and version, and how it was loaded. */
public class HeaderReader {

    public final Path file;
    public final DataType type;
    public String format;
    public String dial;
    public String version;
    public boolean templateLoad;
    /** The file's first line as it stands; null when the file does not exist yet. */
    public String firstLine;

    private HeaderReader(Path file, DataType type) {
        this.file = file;
        this.type = type;
    }

    /** Reads the header of the output file, when it exists. */
    public static HeaderReader read(Path file, DataType type, ModelContext context) {
        HeaderReader header = new HeaderReader(file, type);
        if (Files.isRegularFile(file)) {
            try {
                header.firstLine = Files.lines(file).findFirst().orElse(null);
            } catch (IOException | UncheckedIOException e) {
                Log.log.warn(Log.stackTrace(e));
            }
        }
        return header;
    }
}

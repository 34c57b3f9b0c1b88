package unnamed;

import java.nio.file.Path;
import java.util.List;

/**
 * A file of a folder import with the checks of its lines, as its report shows it.
 */
public class Entropy {

    private final Path path;
    private final LineCheckReport report;

    public Entropy(Path path, List<LineCheck> checks) {
        this.path = path;
        this.report = new LineCheckReport(checks);
    }

    /** The file's name. */
    public String getName() {
        return path.getFileName().toString();
    }

    public Path getPath() {
        return path;
    }

    /** The checks of the file's lines. */
    public LineCheckReport getReportSource() {
        return report;
    }
}

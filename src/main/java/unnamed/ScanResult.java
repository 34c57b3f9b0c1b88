package unnamed;

import java.nio.file.Path;
import java.util.List;

/**
 * What a scan of an index job's input found: its tasks (one an input file), the storage root they lie on, and
 * how many points they hold together.
 */
public class ScanResult {

    public final List<Task> sources;
    public final Path root;
    public final long pointCount;

    public ScanResult(List<Task> sources, Path root) {
        this.sources = sources;
        this.root = root;
        long count = 0;
        if (sources != null) {
            for (Task task : sources) {
                count += task.getPointCount();
            }
        }
        this.pointCount = count;
    }
}

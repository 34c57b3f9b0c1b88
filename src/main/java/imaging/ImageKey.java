package imaging;

import java.nio.file.Path;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The name of an image that the {@link SourceFactory} serves: an image file, or an image held
 * in memory only.
 */
public final class ImageKey {

    private static final AtomicLong memoryIds = new AtomicLong();

    private final Path path;
    private final long memoryId;

    private ImageKey(Path path, long memoryId) {
        this.path = path;
        this.memoryId = memoryId;
    }

    /** The key of an image file. */
    public static ImageKey of(Path path) {
        return new ImageKey(Objects.requireNonNull(path), 0L);
    }

    /** A new key of an image that only lives in memory. */
    public static ImageKey inMemory() {
        return new ImageKey(null, memoryIds.incrementAndGet());
    }

    /** The image file, or null for an image in memory. */
    public Path getPath() {
        return path;
    }

    public boolean isInMemory() {
        return path == null;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ImageKey)) {
            return false;
        }
        ImageKey other = (ImageKey) o;
        return memoryId == other.memoryId && Objects.equals(path, other.path);
    }

    @Override
    public int hashCode() {
        return Objects.hash(path, memoryId);
    }

    @Override
    public String toString() {
        return path != null ? path.toString() : "memory:" + memoryId;
    }
}

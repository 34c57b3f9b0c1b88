package imaging;

import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.Map;

/** Serves each image once: the source of a key, and images made in memory. */
public class SourceFactory {

    /** The program's factory. */
    public static final SourceFactory factory = new SourceFactory();

    private final Map<ImageKey, Source> sources = new HashMap<>();

    /** The source of the key, made when asked for the first time. */
    public synchronized Source create(ImageKey key) {
        return sources.computeIfAbsent(key, k -> new Source(k, null));
    }

    /** Serves an image that lives in memory under a new key. */
    public synchronized Source register(BufferedImage image) {
        ImageKey key = ImageKey.inMemory();
        Source source = new Source(key, image);
        sources.put(key, source);
        return source;
    }

    /** Forgets a key's source. */
    public synchronized void remove(ImageKey key) {
        sources.remove(key);
    }

    /** A builder of a handle on an image that is already in memory. */
    public Builder wrap(BufferedImage image) {
        return new Builder(image);
    }

    /** Builds a handle on an image in memory. */
    public static class Builder {

        private final BufferedImage image;

        Builder(BufferedImage image) {
            this.image = image;
        }

        public Handle<BufferedImage> build() {
            return Handle.of(image);
        }
    }
}

package imaging;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

import javax.imageio.ImageIO;

/**
 * One image that the {@link SourceFactory} serves: it reads its file when its pixels are
 * asked for (at once or in the background) and keeps them until flushed; the objects that
 * use it bind to it.
 */
public class Source {

    private final ImageKey key;
    private final Set<Object> users = Collections.newSetFromMap(new IdentityHashMap<>());
    private CompletableFuture<BufferedImage> pixels;

    Source(ImageKey key, BufferedImage image) {
        this.key = key;
        if (image != null) {
            pixels = CompletableFuture.completedFuture(image);
        }
    }

    public ImageKey getKey() {
        return key;
    }

    /** The image, read now when it is not yet; null when it cannot be read. */
    public BufferedImage getPixels() {
        return request(null).get();
    }

    /** True when the image is read. */
    public synchronized boolean isLoaded() {
        return pixels != null && pixels.isDone() && !pixels.isCompletedExceptionally() && pixels.getNow(null) != null;
    }

    /** Starts reading the image in the background (when not yet) for the user, which binds to it. */
    public synchronized Handle<BufferedImage> request(Object user) {
        if (user != null) {
            users.add(user);
        }
        if (pixels == null) {
            if (key.isInMemory()) {
                pixels = CompletableFuture.completedFuture(null);
            } else {
                pixels = CompletableFuture.supplyAsync(this::read);
            }
        }
        return Handle.of(pixels);
    }

    private BufferedImage read() {
        try {
            return ImageIO.read(key.getPath().toFile());
        } catch (IOException e) {
            return null;
        }
    }

    public synchronized void bind(Object user) {
        users.add(user);
    }

    public synchronized void unbind(Object user) {
        users.remove(user);
    }

    /** True while an object uses the image. */
    public synchronized boolean isBound() {
        return !users.isEmpty();
    }

    /** Drops the pixels of a file image; they are read again when asked for. */
    public synchronized void flush() {
        if (!key.isInMemory()) {
            pixels = null;
        }
    }

    @Override
    public String toString() {
        return key.toString();
    }
}

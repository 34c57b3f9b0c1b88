package imaging;

import java.util.concurrent.CompletableFuture;

/**
 * A handle on a value that is there or still coming, such as an image being read; a handle on
 * any object also serves as a token that marks a job as running.
 */
public final class Handle<T> {

    private final CompletableFuture<T> future;

    private Handle(CompletableFuture<T> future) {
        this.future = future;
    }

    /** A handle on a value that is there. */
    public static <T> Handle<T> of(T value) {
        return new Handle<>(CompletableFuture.completedFuture(value));
    }

    /** A handle on a value that the future brings. */
    public static <T> Handle<T> of(CompletableFuture<T> future) {
        return new Handle<>(future);
    }

    public CompletableFuture<T> getFuture() {
        return future;
    }

    public boolean isDone() {
        return future.isDone();
    }

    /** The value, waiting for it; null when it could not be had. */
    public T get() {
        try {
            return future.join();
        } catch (RuntimeException e) {
            return null;
        }
    }
}

package unnamed;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Supplier;

import org.jogamp.java3d.Texture;

/** Background loading of what renderers show: requests made by their owners, run on a shared pool. */
public final class Loaders {

    /** The pool that requests run on (daemon threads, so a closing program doesn't wait for them). */
    static final ExecutorService POOL = Executors.newFixedThreadPool(Math.max(2, Runtime.getRuntime().availableProcessors()), r -> {
        Thread thread = new Thread(r, "loader");
        thread.setDaemon(true);
        return thread;
    });

    private Loaders() {
    }

    /** An owner of load requests: it says whether it still wants a request's result. */
    public interface Loadable<T> {

        boolean isActive(LoadRequest<? extends T> request);
    }

    /** A request to read something in the background for an owner (none: always wanted). */
    public static class LoadRequest<T> {

        private final Loadable<? super T> owner;
        private final Supplier<T> reader;

        public LoadRequest(Loadable<? super T> owner, Supplier<T> reader) {
            this.owner = owner;
            this.reader = reader;
        }

        /** Reads on the shared pool; null at once when the owner no longer wants it. */
        public CompletableFuture<T> load() {
            if (owner != null && !owner.isActive(this)) {
                return CompletableFuture.completedFuture(null);
            }
            return CompletableFuture.supplyAsync(reader, POOL);
        }
    }

    /** A request for a texture. */
    public static class TextureRequest extends LoadRequest<Texture> {

        public TextureRequest(Loadable<? super Texture> owner, Supplier<Texture> reader) {
            super(owner, reader);
        }

        /** The request for no texture: it gives null. */
        public static TextureRequest defaultRequest() {
            return new TextureRequest(null, () -> null);
        }
    }
}

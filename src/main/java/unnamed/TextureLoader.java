package unnamed;

import java.util.concurrent.CompletableFuture;

import org.jogamp.java3d.Texture;

/** Loads the textures of a renderer's tiles: each tile's request in the background, and counts what it loaded. */
public class TextureLoader {

    private int loaded;

    /** Loads the request's texture; the future gives null when it has none. */
    public CompletableFuture<Texture> load(Loaders.TextureRequest request) {
        return request.load().thenApply(texture -> {
            if (texture != null) {
                synchronized (this) {
                    loaded++;
                }
            }
            return texture;
        });
    }

    /** How many textures this loader has loaded. */
    public synchronized int getLoaded() {
        return loaded;
    }
}

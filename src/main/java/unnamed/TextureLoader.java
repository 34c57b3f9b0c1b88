package unnamed;

import java.util.concurrent.CompletableFuture;

import org.jogamp.java3d.Texture;

/** Loads the textures of a renderer's tiles, each tile's request in the background. */
public class TextureLoader {

    /** Loads the request's texture; the future gives null when it has none or its owner no longer wants it. */
    public CompletableFuture<Texture> load(Loaders.TextureRequest request) {
        return request.load();
    }
}

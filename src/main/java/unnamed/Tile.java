package unnamed;

import org.jogamp.java3d.Appearance;
import org.jogamp.java3d.BranchGroup;
import org.jogamp.java3d.Texture;

/** One tile of a tiled panorama: its part of the scene, and the request of its face's texture. */
public class Tile {

    /** The tile's part of the scene (detachable). */
    public final BranchGroup node;
    private final Appearance appearance;
    private final Loaders.TextureRequest request;

    public Tile(BranchGroup node, Appearance appearance, Loaders.TextureRequest request) {
        this.node = node;
        this.appearance = appearance;
        this.request = request;
    }

    /** The request of the tile's texture. */
    public Loaders.TextureRequest getRequest() {
        return request;
    }

    /** Shows the texture on the tile (null: none). */
    public void setTexture(Texture texture) {
        appearance.setTexture(texture);
    }

    public boolean hasTexture() {
        return appearance.getTexture() != null;
    }

    /** Drops the tile's texture and takes it out of the scene. */
    public void release() {
        appearance.setTexture(null);
        if (node.getParent() != null) {
            node.detach();
        }
    }
}

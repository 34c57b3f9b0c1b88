package unnamed;

import org.jogamp.java3d.Appearance;
import org.jogamp.java3d.BranchGroup;
import org.jogamp.java3d.GeometryArray;
import org.jogamp.java3d.PolygonAttributes;
import org.jogamp.java3d.QuadArray;
import org.jogamp.java3d.Shape3D;
import org.jogamp.java3d.TextureAttributes;
import org.jogamp.java3d.Texture;
import org.jogamp.vecmath.Point3f;
import org.jogamp.vecmath.TexCoord2f;

/**
 * Builds the tiles of one cube face of a tiled panorama: the face is cut into subdivisions x
 * subdivisions tiles, each a curved patch of the sphere of the radius, textured from its part of
 * the face's texture.
 */
public class TileBuilder {

    /** Quads along each side of a tile, so that the tile follows the sphere. */
    private static final int STEPS = 4;

    private final TileFactory factory;
    private final Face face;
    private final float radius;
    private final Loaders.Loadable<? super Texture> owner;
    private final ViewMode viewMode;

    public TileBuilder(TileFactory factory, Face face, float radius, Loaders.Loadable<? super Texture> owner, ViewMode viewMode) {
        this.factory = factory;
        this.face = face;
        this.radius = radius;
        this.owner = owner;
        this.viewMode = viewMode;
    }

    /** Makes sure the shared pool that tiles load on is running. */
    public static void check() {
        if (Loaders.POOL.isShutdown()) {
            throw new IllegalStateException("the tile loader is shut down");
        }
    }

    /** Fills {x, y} with the size of a face's texture, in pixels. */
    public static void check(int[] size) {
        check();
        size[0] = TileFactory.FACE_SIZE;
        size[1] = TileFactory.FACE_SIZE;
    }

    /** The tile in column x and row y of the face (from its top left, as the face is seen from inside). */
    public Tile build(int x, int y) {
        int n = factory.getSubdivisions();
        QuadArray quads = new QuadArray(STEPS * STEPS * 4, GeometryArray.COORDINATES | GeometryArray.TEXTURE_COORDINATE_2);
        int vertex = 0;
        for (int j = 0; j < STEPS; j++) {
            for (int i = 0; i < STEPS; i++) {
                int[][] corners = {{i, j + 1}, {i + 1, j + 1}, {i + 1, j}, {i, j}};
                for (int[] c : corners) {
                    double u = (x + (double) c[0] / STEPS) / n;
                    double v = (y + (double) c[1] / STEPS) / n;
                    double[] d = face.direction(u, v);
                    quads.setCoordinate(vertex, new Point3f((float) (d[0] * radius), (float) (d[1] * radius),
                            (float) (d[2] * radius)));
                    quads.setTextureCoordinate(0, vertex, new TexCoord2f((float) u, (float) (1.0 - v)));
                    vertex++;
                }
            }
        }
        Appearance appearance = new Appearance();
        appearance.setCapability(Appearance.ALLOW_TEXTURE_WRITE);
        appearance.setCapability(Appearance.ALLOW_TEXTURE_READ);
        appearance.setPolygonAttributes(new PolygonAttributes(PolygonAttributes.POLYGON_FILL, PolygonAttributes.CULL_NONE, 0));
        TextureAttributes textures = new TextureAttributes();
        textures.setTextureMode(TextureAttributes.REPLACE);
        appearance.setTextureAttributes(textures);
        Shape3D shape = new Shape3D(quads, appearance);
        shape.setPickable(false);
        BranchGroup node = new BranchGroup();
        node.setCapability(BranchGroup.ALLOW_DETACH);
        node.addChild(shape);
        return new Tile(node, appearance, new Loaders.TextureRequest(owner, () -> factory.faceTexture(face, viewMode)));
    }
}

package unnamed;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

import javax.swing.SwingUtilities;

import org.jogamp.java3d.Appearance;
import org.jogamp.java3d.BranchGroup;
import org.jogamp.java3d.PolygonAttributes;
import org.jogamp.java3d.RenderingAttributes;
import org.jogamp.java3d.Texture;
import org.jogamp.java3d.TextureAttributes;
import org.jogamp.java3d.Transform3D;
import org.jogamp.java3d.TransformGroup;
import org.jogamp.java3d.utils.geometry.Primitive;
import org.jogamp.java3d.utils.geometry.Sphere;
import org.jogamp.vecmath.Vector3d;

import imaging.ImageKey;
import imaging.Source;
import imaging.SourceFactory;

/**
 * The renderer of a station's panorama in a view: a sphere round the eye, textured from the
 * inside with the station's colour image (or the patched image once a patch is loaded). It
 * reads the image in the background and tells the view when it is shown.
 */
public class Defaults {

    /** Whether a new renderer shows its panorama. */
    public static boolean defaultVisible = true;
    /** Whether renderers update themselves after each frame. */
    public static boolean postRenderEnabled = true;
    /** The detail level that the panoramas are shown at, a setting of the program: 0 (low) to 2 (full). */
    public static int level = 1;
    /** Whether the panoramas are shown with high contrast, a setting of the program. */
    public static boolean highContrast = false;

    private static final float RADIUS = 50f;

    /** The renderer's part of the scene: the station's frame with the sphere in it. */
    public final BranchGroup sceneGroup = new BranchGroup();

    /** The station whose panorama the renderer shows. */
    protected final GeoPosition scene;
    private final EngineOptions view;
    private final ViewAdapter adapter;
    /** The renderer's load while it runs (cancelled when the renderer is released), or null. */
    protected volatile Future<?> binding;
    /** Set once the renderer began loading what it shows. */
    protected volatile boolean loadingStarted;
    private final boolean cached;
    private final TransformGroup frame = new TransformGroup();
    private final Appearance appearance = new Appearance();
    private final RenderingAttributes rendering = new RenderingAttributes();

    private volatile boolean loaded;
    private volatile boolean disposed;
    private boolean hidden;
    private ViewMode2 povMode;
    private BufferedImage image;
    /** The station's own image while a patched one is shown, else null. */
    private BufferedImage original;
    private int width;
    private int height;
    private boolean dirty;

    public Defaults(GeoPosition position, EngineOptions view, boolean cached) {
        this(position, view, new ViewAdapter(view), cached, true);
    }

    /** A renderer that tells the view through the adapter and draws its own parts, without the image sphere (a tiled station's grid). */
    public Defaults(GeoPosition position, EngineOptions view, ViewAdapter adapter) {
        this(position, view, adapter, false, false);
    }

    private Defaults(GeoPosition position, EngineOptions view, ViewAdapter adapter, boolean cached, boolean withSphere) {
        this.scene = position;
        this.view = view;
        this.adapter = adapter;
        this.cached = cached;
        // Java 3D only allows these changes on a live scene when the capabilities were set before
        // it went live. ALLOW_DETACH is what detach() needs.
        sceneGroup.setCapability(BranchGroup.ALLOW_DETACH);
        // attach finds the other renderers among the root's children by this user data.
        sceneGroup.setUserData(this);
        frame.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
        appearance.setCapability(Appearance.ALLOW_TEXTURE_WRITE);
        rendering.setCapability(RenderingAttributes.ALLOW_VISIBLE_WRITE);
        rendering.setVisible(defaultVisible);
        appearance.setRenderingAttributes(rendering);
        PolygonAttributes polygons = new PolygonAttributes();
        // The sphere is seen from inside, so no faces are culled, whatever their winding.
        polygons.setCullFace(PolygonAttributes.CULL_NONE);
        appearance.setPolygonAttributes(polygons);
        TextureAttributes textures = new TextureAttributes();
        textures.setTextureMode(TextureAttributes.REPLACE);
        Transform3D mirror = new Transform3D();
        mirror.setScale(new Vector3d(-1.0, -1.0, 1.0)); // seen from inside the sphere: the image the right way round and upright
        textures.setTextureTransform(mirror);
        appearance.setTextureAttributes(textures);
        Sphere sphere = new Sphere(RADIUS, Primitive.GENERATE_TEXTURE_COORDS | Primitive.GENERATE_NORMALS_INWARD, 64, appearance);
        frame.addChild(sphere);
        // Without the sphere, the frame is still built but never enters the scene.
        if (withSphere) {
            sceneGroup.addChild(frame);
        }
        reset();
    }

    public GeoPosition getPosition() {
        return scene;
    }

    /**
     * Starts showing the step's station: the transition (when given) runs while the image is
     * read in the background; once it is read, the view navigates to the step with a fade in.
     * Returns the time the start took, in milliseconds.
     */
    public long load(HistoryEntry entry, ViewMode2 mode, boolean useCache, Transition transition) {
        long start = System.currentTimeMillis();
        povMode = mode;
        loaded = false;
        if (transition != null) {
            transition.start();
        }
        Runnable show = () -> {
            // A renderer disposed before its image came never attaches.
            if (disposed) {
                return;
            }
            attach();
            adapter.navigate(entry, mode, this, new Transition(view, TransitionKind.FADE_IN, 200, true));
        };
        // the image sphere's load ends on the event thread: it is shown there and then, as it is read
        load(new TextureLoader(), ViewMode.POV, useCache, null, 0L).whenComplete((result, error) -> {
            // The base load completes on the event thread already. The check also covers a load
            // that completes elsewhere.
            if (SwingUtilities.isEventDispatchThread()) {
                show.run();
            } else {
                SwingUtilities.invokeLater(show);
            }
        });
        return System.currentTimeMillis() - start;
    }

    /**
     * Reads what the renderer shows, in the background: here the station's image of the way it is
     * shown (its depth or overlay image), else its colour image, put on the sphere once read. The
     * future tells whether there was something to show.
     */
    protected CompletableFuture<Boolean> load(TextureLoader textureLoader, ViewMode viewMode, boolean useCache, Step progress,
            long unloadInactiveAfterSec) {
        loadingStarted = true;
        Layer2 layer = scene.getLayer();
        ImageKey key = layer == null ? null
                : povMode != null && layer.hasChannel(povMode) ? layer.keyOf(povMode) : layer.getFirstImage(true);
        CompletableFuture<BufferedImage> pixels;
        if (key == null) {
            pixels = CompletableFuture.completedFuture(null);
        } else {
            Source source = SourceFactory.factory.create(key);
            // Cached pixels are dropped only when neither the caller nor this renderer uses the
            // cache.
            if (!useCache && !cached) {
                source.flush();
            }
            pixels = source.request(this).getFuture();
        }
        CompletableFuture<Boolean> shown = new CompletableFuture<>();
        // A failed read comes here as a null result, so shown always completes normally, with
        // false.
        pixels.whenComplete((result, error) -> SwingUtilities.invokeLater(() -> {
            if (!disposed) {
                // A disposed renderer takes no image, but the future still completes so that
                // waiters go on.
                setImage(result);
            }
            shown.complete(result != null);
        }));
        // binding always holds the latest load's future.
        binding = shown;
        return shown;
    }

    /**
     * Loads the textures of the renderer's tiles with the loader, in the background; once all
     * came in the renderer counts as loaded and tells the view. A step (when given) advances per tile.
     */
    protected void loadTiles(TextureLoader textureLoader, ViewMode viewMode, boolean useCache, Step progress, GeoPosition station) {
        List<Tile> tiles = getTiles();
        List<CompletableFuture<?>> textures = new ArrayList<>();
        // A null list counts as no tiles.
        for (Tile tile : tiles == null ? List.<Tile>of() : tiles) {
            textures.add(textureLoader.load(tile.getRequest()).thenAccept(texture -> {
                tile.setTexture(texture);
                if (progress != null) {
                    progress.advance();
                }
            }));
        }
        CompletableFuture<Void> all = CollectionUtils.allOf(textures);
        binding = all;
        all.whenComplete((ignored, error) -> SwingUtilities.invokeLater(() -> {
            if (!disposed) {
                // Counts as loaded only when every tile texture came in without error.
                loaded = error == null;
                dirty = true;
            }
        }));
    }

    /** The renderer's tiles; null for the plain sphere. */
    protected List<Tile> getTiles() {
        return null;
    }

    /** What the renderer shows from: the station. */
    protected Object getScene() {
        return scene;
    }

    /** The renderer itself, as the view's loading sees it: whether it is loaded and what texture it asks for. */
    public Defaults getPresenter() {
        return this;
    }

    /** The texture that the renderer asks for besides its own; null: none (the plain sphere reads its image in load). */
    public Loaders.TextureRequest getTextureRequest() {
        return null;
    }

    /** True while a load has begun and not yet finished. */
    public boolean isLoading() {
        return loadingStarted && !loaded;
    }

    /** Takes the renderer's part out of the view's scene. */
    public void detachFromScene() {
        sceneGroup.detach();
    }

    /**
     * True when a sphere of the radius round the station can be seen through the filter: the
     * sphere surrounds the station's eye, which the panorama is seen from, so it always can.
     */
    public boolean intersects(Filter filter, float radius, boolean always) {
        return true;
    }

    /** True when the view's picks may hit what the renderer shows. */
    protected boolean isPickable() {
        return true;
    }

    /** True while the renderer turns its panorama itself. */
    public boolean isRotating() {
        return false;
    }

    /** Places the renderer's part anew at the station (its orientation may have changed). */
    public void updateTransform() {
        frame.setTransform(new Transform3D(scene.getTransform()));
    }

    /** True when the renderer's part is seen through the filter (always for a plain sphere round the eye). */
    public boolean checkVisible(Filter filter, boolean always) {
        return true;
    }

    /** Puts the renderer's part into the view's scene, in the place of another renderer's. */
    private void attach() {
        BranchGroup root = view.scene.getRootGroup();
        // Runs backwards because dispose detaches children from this root, which shifts the later
        // indexes.
        for (int i = root.numChildren() - 1; i >= 0; i--) {
            Object owner = root.getChild(i).getUserData();
            if (owner instanceof Defaults && owner != this) {
                ((Defaults) owner).dispose();
            }
        }
        // A BranchGroup that already has a parent cannot be added again, and Java 3D throws if it
        // is.
        if (sceneGroup.getParent() == null) {
            root.addChild(sceneGroup);
        }
    }

    private void setImage(BufferedImage result) {
        image = result;
        if (result != null) {
            // Mipmaps are generated so the panorama stays smooth when drawn small.
            Texture texture = new org.jogamp.java3d.utils.image.TextureLoader(result, org.jogamp.java3d.utils.image.TextureLoader.GENERATE_MIPMAP).getTexture();
            appearance.setTexture(texture);
        }
        // A null result keeps the old texture on the sphere but counts as not loaded.
        loaded = result != null;
        dirty = true;
    }

    /** Turns the panorama back to the station's own orientation. */
    public void reset() {
        updateTransform();
    }

    /** Turns the panorama to the station's current orientation (its up may have changed). */
    public void refreshOrientation() {
        reset();
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** True when the panorama is drawn. */
    public boolean isShown() {
        return !hidden && rendering.getVisible();
    }

    /** Hides or shows the panorama. */
    public void setHidden(boolean value) {
        hidden = value;
        rendering.setVisible(!value);
    }

    /** Before each frame: nothing to prepare but a pending orientation. */
    public void beforeRender() {
        // dirty is cleared only in update, so until update runs the orientation is reset before
        // every frame.
        if (dirty) {
            reset();
        }
    }

    /**
     * After a frame or a resize: notes the canvas size and tells the view when the image came in
     * since the last call; true when there was something to update (always with {@code force}).
     */
    public boolean update(ViewCanvas canvas, boolean force) {
        // width and height start at 0, so the first call with a real canvas reports a change.
        boolean changed = force || dirty || canvas.getWidth() != width || canvas.getHeight() != height;
        width = canvas.getWidth();
        height = canvas.getHeight();
        if (dirty) {
            dirty = false;
            // The adapter is told once for each image that came in.
            adapter.onRendererUpdate(this);
        }
        return changed;
    }

    public ViewMode2 getPovMode() {
        return povMode;
    }

    public void setPovMode(ViewMode2 mode) {
        povMode = mode;
    }

    /** A patch of the station was loaded (or dropped): shows the patched image, else the original. */
    public void onLayerLoaded(ImageLayer layer, boolean layerLoaded) {
        BufferedImage patched = layerLoaded ? layer.getImages().getChannel(ViewMode2.PRIMARY).getPixels() : null;
        if (patched != null) {
            // The station's own image is kept only on the first patch, so a later patch still
            // restores it and not the earlier patch.
            if (original == null) {
                original = image;
            }
            setImage(patched);
        } else if (original != null) {
            setImage(original);
            original = null;
        } else if (image != null) {
            // With no patch before or now, the current image is simply drawn again.
            setImage(image);
        }
    }

    /** Draws the panorama anew from its image. */
    public void refresh() {
        if (image != null) {
            setImage(image);
        }
    }

    /** Stops the renderer: it no longer answers a load that is still running. */
    public void shutdown() {
        // Volatile, so the background callbacks see it at once.
        disposed = true;
    }

    /** Stops the renderer and takes its part out of the scene. */
    public void dispose() {
        shutdown();
        if (sceneGroup.getParent() != null) {
            sceneGroup.detach();
        }
        // The texture and the image go, so a disposed renderer shows nothing and counts as not
        // loaded.
        appearance.setTexture(null);
        image = null;
        loaded = false;
    }
}

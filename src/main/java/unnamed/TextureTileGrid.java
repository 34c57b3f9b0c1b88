package unnamed;

import geometry.Point4;
import geometry.Vector3;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicLong;

import org.jogamp.java3d.Appearance;
import org.jogamp.java3d.BranchGroup;
import org.jogamp.java3d.LineAttributes;
import org.jogamp.java3d.Material;
import org.jogamp.java3d.PolygonAttributes;
import org.jogamp.java3d.Texture;
import org.jogamp.java3d.Transform3D;
import org.jogamp.java3d.TransformGroup;
import org.jogamp.java3d.TransparencyAttributes;
import org.jogamp.java3d.utils.geometry.Sphere;
import org.jogamp.vecmath.Color3f;
import org.jogamp.vecmath.Tuple2i;

/**
 * TileGrid manages a set of tiles
 */
public class TextureTileGrid extends Defaults implements Loaders.Loadable<Object> {
    private static final float defaultRadius = 135.0f;
    public static final long pollIntervalMillis = 10;
    public static final boolean debugEnabled = false;
    private static boolean enabled;
    public static int stage;
    public static boolean ready;

    private static final int DEFAULT_SUBDIVISIONS = 4;
    private static final String[] messages;

    static {
        String[] decoded = new String[6];
        int count = 0;
        String packed = "\\O1\n\u0005Ai2Fp\u001d\u0018B~k\u0000w\u0011\u001e\r\u007ffAe\u0017\u0003C,i\u0010l)QA\u007f\u0010\u0003Y,~Op\u001aLYe~Eb^\u0003K,i\u0010lDLCc2Tx\u0012\t\rjsCe\u0011\u001eT%S\u0000e\u0017\u0000Hh2Rt\u0010\u0008H~wR1\u0010\tHha\u0000p^\u0018D`w\u0000w\u001f\u000fYc`Y/FI}\u001b\u001f\rct\u0000jN\u0011\rjsI}\u001b\u0008\r$gN}\u0011\rI,sFe\u001b\u001e\rw#]1\rE\rmtTt\u000cL\u0018FI}\u001b\u001f\rct\u0000jN\u0011\rjsI}\u001b\u0008\u0017,i\u0011l";
        int packedLength = "\\O1\n\u0005Ai2Fp\u001d\u0018B~k\u0000w\u0011\u001e\r\u007ffAe\u0017\u0003C,i\u0010l)QA\u007f\u0010\u0003Y,~Op\u001aLYe~Eb^\u0003K,i\u0010lDLCc2Tx\u0012\t\rjsCe\u0011\u001eT%S\u0000e\u0017\u0000Hh2Rt\u0010\u0008H~wR1\u0010\tHha\u0000p^\u0018D`w\u0000w\u001f\u000fYc`Y/FI}\u001b\u001f\rct\u0000jN\u0011\rjsI}\u001b\u0008\r$gN}\u0011\rI,sFe\u001b\u001e\rw#]1\rE\rmtTt\u000cL\u0018FI}\u001b\u001f\rct\u0000jN\u0011\rjsI}\u001b\u0008\u0017,i\u0011l".length();
        char chunkLength = '\u001f';
        int offset = -1;
        outer: while (true) {
            int key = 123;
            offset++;
            String chunk = packed.substring(offset, offset + chunkLength);
            int phase = -1;
            while (true) {
                int currentPhase = phase;
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                int position = 0;
                int limit = charCount;
                char[] buffer = chars;
                int mask = key;
                int pending;
                if (charCount <= 1) {
                    pending = 0;
                } else {
                    pending = 1;
                }
                while (true) {
                    if (pending != 0) {
                        if (limit <= position) {
                            String value = new String(buffer).intern();
                            switch (currentPhase) {
                                case 0:
                                    decoded[count++] = value;
                                    if ((offset += chunkLength) < packedLength) {
                                        chunkLength = packed.charAt(offset);
                                        break;
                                    }
                                    messages = decoded;
                                    enabled = false;
                                    stage = 25;
                                    ready = true;
                                    break outer;
                                default:
                                    decoded[count++] = value;
                                    if ((offset += chunkLength) < packedLength) {
                                        chunkLength = packed.charAt(offset);
                                        continue outer;
                                    }
                                    packed = "UZn\u0008\u000c\u001epg\u0013y]\u0002\u001esnRf\u0008\u001b\u0004?";
                                    packedLength = "UZn\u0008\u000c\u001epg\u0013y]\u0002\u001esnRf\u0008\u001b\u0004?".length();
                                    chunkLength = '\u0015';
                                    offset = -1;
                                    break;
                            }
                            key = 104;
                            offset++;
                            chunk = packed.substring(offset, offset + chunkLength);
                            phase = 0;
                            break;
                        }
                        pending = 0;
                        continue;
                    }
                    int currentMask = mask;
                    char[] target = buffer;
                    int cursor = position;
                    while (true) {
                        char[] output = target;
                        int slot = cursor;
                        int appliedMask = currentMask;
                        char original = target[cursor];
                        int salt;
                        switch (position % 7) {
                            case 0:
                                salt = 105;
                                break;
                            case 1:
                                salt = 91;
                                break;
                            case 2:
                                salt = 106;
                                break;
                            case 3:
                                salt = 5;
                                break;
                            case 4:
                                salt = 23;
                                break;
                            case 5:
                                salt = 86;
                                break;
                            default:
                                salt = 119;
                                break;
                        }
                        output[slot] = (char) (original ^ (appliedMask ^ salt));
                        position++;
                        if (mask != 0) {
                            pending = 1;
                            break;
                        }
                        currentMask = mask;
                        target = buffer;
                        cursor = mask;
                    }
                }
            }
        }
    }

    private AtomicLong requestCounter;
    /**
     * The radius of the sphere
     */
    private double radius;
    final List<Tile> tiles;
    private TransformGroup tileGroup;
    public static final int MODE_NONE = 0;
    public static final int MODE_FRONT = 1;
    public static final int MODE_BACK = 2;
    private BranchGroup tileRoot;
    private boolean dirty;
    private Float minScale;
    private Float tolerance;
    private Float maxDistance;
    private final Tuple2i gridPosition;
    private boolean loaded;
    private Loaders.TextureRequest textureRequest;
    private TransformGroup sphereTransform;
    private BranchGroup sphereRoot;

    @Override
    protected CompletableFuture<Boolean> load(TextureLoader textureLoader, ViewMode viewMode, boolean urlPrefix, Step progressListener, long unloadInactiveAfterSec) {
        TileBuilder.check();
        final long start = System.currentTimeMillis();
        final GeoPosition scene = this.scene;
        TileFactory factory = scene.getTileFactory();
        if (factory == null) {
            if (progressListener != null) {
                progressListener.advance();
            }
            Log.log.error(CollectionUtils.format(messages[1], new Object[]{scene.getName()}));
            return CompletableFuture.completedFuture(false);
        }
        final String name = scene.getName();
        loadingStarted = true;
        scene.attach(this);
        List<CompletableFuture<Void>> f = new ArrayList<>();
        CompletableFuture<Boolean> initialProgress = CollectionUtils.withProgress(progressListener, CompletableFuture.completedFuture(false));
        List<CompletableFuture<?>> futures = new ArrayList<>();
        futures.add(initialProgress);
        for (Face face : Face.values()) {
            futures.add(factory.textureFor(face, viewMode).load());
        }

        f.add(
                CollectionUtils.allOf(futures)
                        .thenAccept(ignored -> {
                            prepareAndLoad(textureLoader, viewMode, urlPrefix, progressListener, scene);
                        }));

        return CollectionUtils.allOf(f)
                .exceptionally(e -> {
                    Log.logElapsed(CollectionUtils.format(messages[3], new Object[]{name, unloadInactiveAfterSec}), start);
                    Log.log.error(CollectionUtils.format(messages[4], new Object[]{name, Log.stackTrace(e)}));
                    return null;
                })
                .thenApplyAsync(ignored -> {
                    if (progressListener != null) {
                        progressListener.advance();
                    }
                    boolean succeeded = getPresenter().isLoaded();
                    Log.logElapsed(CollectionUtils.format(messages[5], new Object[]{name, unloadInactiveAfterSec}), start);
                    return succeeded;
                });
    }

    @Override
    protected List<Tile> getTiles() {
        return tiles;
    }



    /**
     * Creates a new tile grid.
     *
     * @param flag         unused
     * @param appState     the engine options
     * @param localityList the scene
     */
    public TextureTileGrid(boolean flag, final EngineOptions appState,   final GeoPosition localityList) {
        super(localityList, appState, new ViewAdapter(appState));
        TileBuilder.check();
        requestCounter = new AtomicLong(0);
        radius = 500.0;
        tiles = new ArrayList<>();
        tileGroup = null;
        minScale = 0.5f;
        tolerance = 0.01f;
        maxDistance = 500f;
        gridPosition = new Point4();
        loaded = false;
        Objects.requireNonNull(getScene(), messages[2]);
        synchronized (this) {
            this.radius = defaultRadius;
            Appearance appearance = new Appearance();
            PolygonAttributes pa = new PolygonAttributes(PolygonAttributes.POLYGON_FILL, PolygonAttributes.CULL_BACK,
                    0, false);
            appearance.setPolygonAttributes(pa);
            LineAttributes lineAttributes = new LineAttributes(3.0f, LineAttributes.PATTERN_SOLID, true);
            appearance.setLineAttributes(lineAttributes);
            Material material = new Material();
            material.setDiffuseColor(new Color3f(0.0f, 0.0f, 0.0f));
            appearance.setMaterial(material);
            appearance.setTransparencyAttributes(new TransparencyAttributes(TransparencyAttributes.FASTEST, 0.999999f));

            sphereTransform = new TransformGroup();
            sphereTransform.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
            sphereRoot = new BranchGroup();
            sphereRoot.setCapability(BranchGroup.ALLOW_DETACH);
            sphereTransform.addChild(new Sphere((float) (FpsViewer.scaleFactor * this.radius) + 15, 150, appearance));
            sphereRoot.addChild(sphereTransform);
        }
        if (RuntimeState.current() != null) {
            TileBuilder.check(new int[2]);
        }
    }

    @Override
    public synchronized void dispose() {
        releaseTiles();
    }

    public synchronized void releaseTiles() {
        try {
            if (binding != null) {
                binding.cancel(true);
            }

            if (sceneGroup.getParent() != null) {
                detachFromScene();
            }
            tiles.forEach(Tile::release);
            tiles.clear();
        } catch (NullPointerException e) {
            // failures while releasing are ignored
        }
    }

    private void prepareAndLoad(final TextureLoader textureLoader, ViewMode viewMode, boolean variant, final Step verToken, final GeoPosition layer) {
        rebuildTileGroup(layer, viewMode);
        loadTiles(textureLoader, viewMode, variant, verToken, layer);
    }

    private void rebuildTileGroup(final GeoPosition localityList, ViewMode viewMode) {
        final double v = radius / FpsViewer.unitDivisor;
        TileFactory scene = localityList.getTileFactory();
        if (scene == null) {
            Log.log.error(CollectionUtils.format(messages[0], new Object[]{localityList.getName()}));
            return;
        }

        BranchGroup previousRoot = this.tileRoot;
        tileGroup = new TransformGroup();
        tileRoot = new BranchGroup();
        tileRoot.setCapability(BranchGroup.ALLOW_DETACH);
        tileGroup.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
        tileGroup.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
        tileGroup.setPickable(true);

        tileRoot.addChild(tileGroup);

        tiles.forEach(Tile::release);
        tiles.clear();
        createTiles(viewMode, v, scene);
        updateTransform();
        sceneGroup.removeChild(previousRoot);

        if (tileRoot.indexOfChild(sphereRoot) == -1) {
            sphereRoot.detach();
            tileRoot.addChild(sphereRoot);
        }
        if (sceneGroup.indexOfChild(tileRoot) == -1) {
            sceneGroup.addChild(tileRoot);
        }
    }

    private void createTiles(final ViewMode viewMode, final double v, final TileFactory scene) {
        final int subdivisions = scene.getSubdivisions();
        TileBuilder.check();

        for (Face face : Face.values()) {
            TileBuilder builder = new TileBuilder(scene, face, defaultRadius, this, viewMode);
            for (int i = 0; i < subdivisions * subdivisions; i++) {
                Tile tile = builder.build(i % subdivisions, i / subdivisions);
                tileGroup.addChild(tile.node);
                tiles.add(tile);
            }
        }
    }


    @Override
    public void updateTransform() {
        if ( tileGroup == null) {
            return;
        }

        AppContext.Transform modelTransform = new AppContext.Transform(scene.getTransform());
        MatOps.rotateX(modelTransform, -Math.PI / 2);

        modelTransform.setTranslation(new Vector3(scene.getEyePosition()));

        // Update transform
        Transform3D t = new Transform3D(modelTransform);
        tileGroup.setTransform(t);

        Transform3D sxz = new Transform3D(modelTransform);
        if (sphereTransform != null) {
            sphereTransform.setTransform(sxz);
        }

        loadTexture(getPresenter().getTextureRequest());
    }

    public CompletableFuture<Texture> loadTexture(Loaders.TextureRequest loadTextureDescriptor) {
        textureRequest = loadTextureDescriptor;

        if (loadTextureDescriptor == null) {
            loadTextureDescriptor = Loaders.TextureRequest.defaultRequest();
        }

        return loadTextureDescriptor.load();
    }

    @Override
    public void onLayerLoaded(final ImageLayer layer, final boolean stateChange) {
    }

    @Override
    public boolean checkVisible(Filter vp, boolean v) {
        return intersects(vp, (float) radius, v);
    }

    @Override
    protected boolean isPickable() {
        return false;
    }

    @Override
    public boolean isActive(Loaders.LoadRequest<? extends Object> lr) {
        if (sceneGroup.isLive()) {
            return true;
        }
        if (isLoading()) {
            return true;
        }
        return false;
    }


    @Override
    public boolean isRotating() {
        return false;
    }


    @Override
    public void reset() {
        updateTransform();
    }

    @Override
    protected final TileFactory getScene() {
        return scene != null ? scene.getTileFactory() : null;
    }
}

package unnamed;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

import geometry.Point22;
import geometry.Point3d;
import geometry.Transform;
import geometry.Vector3;
import imaging.DoubleImage;
import imaging.Handle;
import imaging.ImageKey;
import imaging.Source;
import imaging.SourceFactory;

/**
 * The base of a layer of a panorama station that a patch (inpainting) job works on: it holds
 * the station's scan layer and images, the depth buffer, the regions to patch and the job's
 * progress and result, and does the patch's steps: it projects the objects' boxes into the
 * image, fills each region's masked pixels from their surroundings, and puts the filled pixels
 * into the image.
 */
public abstract class LayerBase {

    private static final Set<LayerBase> active = Collections.newSetFromMap(new IdentityHashMap<>());
    private static final int FILL_ITERATIONS = 200;

    private final Layer2 layer;
    private final LayerImages images;
    /** The regions that the job patches. */
    protected List<RegionEntry> regions = new ArrayList<>();
    /** The depth of each pixel of the station's panorama. */
    protected final DepthBuffer buffer = new DepthBuffer();
    /** How the last run ended. */
    protected volatile PublishResult result = PublishResult.UNKNOWN;
    private volatile int progress;
    private volatile boolean activeFlag;
    private BufferedImage patch;
    private final Object passLock = new Object();

    protected LayerBase(Layer2 layer) {
        this.layer = layer;
        this.images = new LayerImages(layer);
        synchronized (active) {
            active.add(this);
        }
    }

    /** The layers that are registered (not yet disposed). */
    public static List<LayerBase> getActiveLayers() {
        synchronized (active) {
            return new ArrayList<>(active);
        }
    }

    /** Takes a layer off the register. */
    protected static void unregister(LayerBase layer) {
        synchronized (active) {
            active.remove(layer);
        }
    }

    public Layer2 getLayer() {
        return layer;
    }

    public LayerImages getImages() {
        return images;
    }

    /** The station that the layer belongs to. */
    public GeoPosition getScene() {
        return layer.getPosition();
    }

    /** The patch set-up of the station's project. */
    public PatchInfo getContext() {
        ModelContext context = getScene().getContext();
        return context != null ? context.getPatchInfo() : new PatchInfo();
    }

    /** What reads the depth buffer: the scan layer. */
    public Layer2 getLoader() {
        return layer;
    }

    /** The size of the station's panorama, in pixels. */
    public Dimension getDimension() {
        return layer.getSize();
    }

    /** The horizontal field of view of the panorama, in radians. */
    public double getFieldOfView() {
        return layer.getFieldOfView();
    }

    public PublishResult getResult() {
        return result;
    }

    public int getProgress() {
        return progress;
    }

    protected void setProgress(int value) {
        progress = value;
    }

    public boolean isActive() {
        return activeFlag;
    }

    public void setActive(boolean value) {
        activeFlag = value;
    }

    /** True when the compute device that the patch runs on is ready. */
    public boolean isReady() {
        return PatchManager.getInstance().isDeviceReady();
    }

    /** The key of the layer's own image (its mask). */
    public abstract ImageKey getImageKey();

    public abstract void setImageKey(ImageKey key);

    /** Collects the regions to patch. */
    public abstract void collectRegions();

    /** The layer was taken off its station. */
    public void onDetach() {
        patch = null;
    }

    /** The layer is disposed. */
    public void onDispose() {
        images.release();
        patch = null;
    }

    /** Makes an empty image for the layer before its real one is ready; false when it has none. */
    protected boolean createPlaceholderImage() {
        return false;
    }

    /** The layer's image is ready: it is served from memory under a new key. */
    public void onImageReady(Handle<BufferedImage> image) {
        BufferedImage pixels = image.get();
        if (pixels == null) {
            return;
        }
        Source source = SourceFactory.factory.register(pixels);
        setImageKey(source.getKey());
        images.put(ViewMode2.MASK, source);
    }

    /** SUCCESS when the station has its colour image and the patch is on; else why not. */
    protected PublishResult checkPrerequisites() {
        if (layer.getFirstImage(true) == null) {
            return PublishResult.UNPREPARED;
        }
        if (!PatchManager.getInstance().isEnabled()) {
            return PublishResult.SKIPPED;
        }
        return PublishResult.SUCCESS;
    }

    /** SUCCESS when the panorama has a size and the layer an image (a placeholder is made when needed). */
    protected PublishResult validate(StyleSheet2 notify) {
        Dimension size = getDimension();
        if (size.width <= 0 || size.height <= 0) {
            notify.error(String.valueOf(layer));
            return PublishResult.UNPREPARED;
        }
        if (getImageKey() == null && !createPlaceholderImage()) {
            return PublishResult.UNPREPARED;
        }
        return PublishResult.SUCCESS;
    }

    /** The boxes of the patch's objects (the batches with {@code batch}, else the single ones) as they lie in the image. */
    protected List<RegionBound> collectBounds(boolean batch) {
        List<RegionBound> result = new ArrayList<>();
        Transform t = getScene().getTransform();
        Point3d origin = new Point3d();
        t.transform(origin);
        for (Bounds2 bounds : getContext().getBoundsList()) {
            if ((bounds instanceof BoundsGroup) == batch) {
                Region region = makeRegion(bounds, origin, getFieldOfView());
                if (region != null) {
                    result.add(new RegionBound(bounds, region.getBounds()));
                }
            }
        }
        return result;
    }

    /**
     * The rectangle of the panorama image that an object's box covers, seen from the point:
     * the corners' longitudes and latitudes (in the station's frame) mapped to pixels; null when
     * the box has no corners or covers nothing.
     */
    protected Region makeRegion(Bounds2 bounds, Point3d origin, double fieldOfView) {
        org.jogamp.vecmath.Point3d min = bounds.getMin();
        org.jogamp.vecmath.Point3d max = bounds.getMax();
        Dimension size = getDimension();
        if (min == null || max == null || size.width <= 0 || size.height <= 0) {
            return null;
        }
        Transform toLocal = getScene().getTransform();
        toLocal.invert();
        double minU = Double.MAX_VALUE;
        double maxU = -Double.MAX_VALUE;
        double minV = Double.MAX_VALUE;
        double maxV = -Double.MAX_VALUE;
        for (int i = 0; i < 8; i++) {
            Vector3 corner = new Vector3((i & 1) == 0 ? min.x : max.x, (i & 2) == 0 ? min.y : max.y, (i & 4) == 0 ? min.z : max.z);
            corner.sub(origin);
            toLocal.transform(corner);
            Point22 uv = getScene().project(corner, Math.PI);
            minU = Math.min(minU, uv.x);
            maxU = Math.max(maxU, uv.x);
            minV = Math.min(minV, uv.y);
            maxV = Math.max(maxV, uv.y);
        }
        double turn = 2.0 * Math.PI / fieldOfView;
        if (maxU - minU > 0.5) {
            minU = 0.0;
            maxU = 1.0;
        }
        Rectangle area = new Rectangle((int) Math.floor(minU * turn * size.width), (int) Math.floor(minV * size.height),
                (int) Math.ceil((maxU - minU) * turn * size.width) + 1, (int) Math.ceil((maxV - minV) * size.height) + 1);
        area = area.intersection(new Rectangle(0, 0, size.width, size.height));
        return area.isEmpty() ? null : new Region(area);
    }

    /**
     * Fills the masked pixels of a region of the source image from their surroundings (each
     * pass sets each masked pixel to the mean of its neighbours), working at most on
     * {@code maxSize} pixels; the filled pixels go to the layer's patch image.
     */
    protected PublishResult renderRegion(RegionEntry entry, StyleSheet2 notify, long maxSize) {
        BufferedImage source = images.getChannel(ViewMode2.SOURCE).getPixels();
        DoubleImage mask = images.getDoubleImage(ViewMode2.MASK);
        if (source == null || mask == null) {
            return PublishResult.UNPREPARED;
        }
        synchronized (passLock) {
            if (patch == null || patch.getWidth() != source.getWidth() || patch.getHeight() != source.getHeight()) {
                patch = new BufferedImage(source.getWidth(), source.getHeight(), BufferedImage.TYPE_INT_ARGB);
            }
        }
        Rectangle area = entry.getRegion().getBounds().intersection(new Rectangle(0, 0, source.getWidth(), source.getHeight()));
        if (area.isEmpty()) {
            return PublishResult.SUCCESS;
        }
        int step = (int) Math.max(1, Math.ceil(Math.sqrt((double) area.width * area.height / Math.max(1L, maxSize))));
        int w = (area.width + step - 1) / step;
        int h = (area.height + step - 1) / step;
        float[][] rgb = new float[3][w * h];
        boolean[] hole = new boolean[w * h];
        double mx = (double) mask.getWidth() / source.getWidth();
        double my = (double) mask.getHeight() / source.getHeight();
        for (int j = 0; j < h; j++) {
            for (int i = 0; i < w; i++) {
                int x = area.x + i * step;
                int y = area.y + j * step;
                int k = j * w + i;
                int pixel = source.getRGB(x, y);
                rgb[0][k] = (pixel >> 16) & 0xff;
                rgb[1][k] = (pixel >> 8) & 0xff;
                rgb[2][k] = pixel & 0xff;
                hole[k] = mask.get(Math.min(mask.getWidth() - 1, (int) (x * mx)), Math.min(mask.getHeight() - 1, (int) (y * my))) > 0.0;
            }
        }
        for (int pass = 0; pass < FILL_ITERATIONS; pass++) {
            if (getContext().isAborted()) {
                return PublishResult.ABORT;
            }
            for (int j = 0; j < h; j++) {
                for (int i = 0; i < w; i++) {
                    int k = j * w + i;
                    if (!hole[k]) {
                        continue;
                    }
                    for (int c = 0; c < 3; c++) {
                        float sum = 0f;
                        int n = 0;
                        if (i > 0) { sum += rgb[c][k - 1]; n++; }
                        if (i < w - 1) { sum += rgb[c][k + 1]; n++; }
                        if (j > 0) { sum += rgb[c][k - w]; n++; }
                        if (j < h - 1) { sum += rgb[c][k + w]; n++; }
                        rgb[c][k] = n == 0 ? rgb[c][k] : sum / n;
                    }
                }
            }
            if (pass % 20 == 0) {
                notify.accept(100f * pass / FILL_ITERATIONS, null);
            }
        }
        synchronized (passLock) {
            for (int y = area.y; y < area.y + area.height; y++) {
                for (int x = area.x; x < area.x + area.width; x++) {
                    int k = ((y - area.y) / step) * w + (x - area.x) / step;
                    if (hole[k]) {
                        int value = 0xff000000 | (Math.round(rgb[0][k]) << 16) | (Math.round(rgb[1][k]) << 8) | Math.round(rgb[2][k]);
                        patch.setRGB(x, y, value);
                    }
                }
            }
        }
        notify.accept(100f, null);
        return PublishResult.SUCCESS;
    }

    /** Begins the pass that writes into the images: no region is rendered meanwhile. */
    protected void startPass() {
        synchronized (passLock) {
            setActive(true);
        }
    }

    protected void endPass() {
        synchronized (passLock) {
            setActive(false);
        }
    }

    /** Puts the patch's filled pixels into the target where the mask is set. */
    protected PublishResult applyPatch(DoubleImage mask, BufferedImage target, StyleSheet2 notify) {
        synchronized (passLock) {
            if (patch == null) {
                return PublishResult.SKIPPED;
            }
            double mx = (double) mask.getWidth() / target.getWidth();
            double my = (double) mask.getHeight() / target.getHeight();
            int w = Math.min(target.getWidth(), patch.getWidth());
            int h = Math.min(target.getHeight(), patch.getHeight());
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    int filled = patch.getRGB(x, y);
                    if ((filled >>> 24) != 0
                            && mask.get(Math.min(mask.getWidth() - 1, (int) (x * mx)), Math.min(mask.getHeight() - 1, (int) (y * my))) > 0.0) {
                        target.setRGB(x, y, filled);
                    }
                }
            }
        }
        return PublishResult.SUCCESS;
    }

    /** The run's result as the user sees it: a cancelled run ends as ABORT. */
    protected PublishResult adjustResult(PublishResult status, StyleSheet2 notify) {
        if (status == PublishResult.SUCCESS && getContext().isAborted()) {
            return PublishResult.ABORT;
        }
        if (status == null) {
            return PublishResult.UNKNOWN;
        }
        return status;
    }
}

package unnamed;

/**
 * The program's patch (inpainting) service: whether patching is on, the state the last run
 * reached, and its cancellation.
 */
public class PatchManager {

    private static final PatchManager instance = new PatchManager();

    private volatile boolean enabled = true;
    private volatile boolean cancelled;
    private volatile PatchState state = PatchState.ORIG;

    private PatchManager() {
    }

    public static PatchManager getInstance() {
        return instance;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean value) {
        enabled = value;
    }

    public PatchState getState() {
        return state;
    }

    public void setState(PatchState value) {
        state = value;
    }

    /** Asks the running patch to stop. */
    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /** While true, the patch's offset stays as it is: the settings dialog does not let the user change it. */
    public static boolean offsetLocked;

    private volatile boolean autoApply;
    private final java.util.List<Region> regions = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** True when each change of the patch settings is shown at once as a preview. */
    public boolean isAutoApply() {
        return autoApply;
    }

    public void setAutoApply(boolean value) {
        autoApply = value;
    }

    /** Sets the regions of the panoramas that the patch fills, as the last detection found them. */
    public void setRegions(java.util.Collection<Region> found) {
        regions.clear();
        regions.addAll(found);
    }

    /**
     * The regions that lie in the area (anywhere for null) and are at least {@code minSize}
     * pixels wide and high: those that a patch of that size fills.
     */
    public java.util.List<Region> findMatches(java.awt.Rectangle area, float minSize) {
        java.util.List<Region> matches = new java.util.ArrayList<>();
        for (Region region : regions) {
            java.awt.Rectangle bounds = region.getBounds();
            if ((area == null || area.contains(bounds)) && bounds.width >= minSize && bounds.height >= minSize) {
                matches.add(region);
            }
        }
        return matches;
    }

    /** Starts a new patch run: a cancellation of the last one no longer counts. */
    public void beginUpdate() {
        cancelled = false;
    }

    /**
     * Makes the settings the ones of their mode: stores them for the next run and sets the
     * stage the panoramas show, the originals for the type NONE, else a quick preview with
     * {@code preview} and the full patch without.
     */
    public void apply(PatchSettings settings, boolean preview) {
        settings.write(Storage.getInstance()::set);
        if (settings.getType() == PatchSettings.NONE) {
            state = PatchState.ORIG;
        } else {
            state = preview ? PatchState.PREVIEW : PatchState.MAX;
        }
    }

    private volatile boolean deviceReady = true;

    /** True when the compute device that patches run on is ready (the CPU always is). */
    public boolean isDeviceReady() {
        return deviceReady;
    }

    public void setDeviceReady(boolean value) {
        deviceReady = value;
    }

    /**
     * Patches the station that a panorama view shows, in the background, when {@code run} is
     * set; the view shows the patched image once the patch is done.
     */
    public void apply(EngineOptions view, boolean run) {
        GeoPosition station = view.getLocator();
        if (!run || station == null || station.getLayer() == null || !isEnabled()) {
            return;
        }
        ImageLayer layer = new ImageLayer(station.getLayer());
        view.getExecutor().submit(() -> {
            PublishResult result = layer.execute((progress, status) -> {
                if (status != null) {
                    Log.log.debug(status);
                }
            });
            state = result == PublishResult.SUCCESS ? PatchState.MAX : state;
            javax.swing.SwingUtilities.invokeLater(() -> {
                if (view instanceof PovPanel) {
                    ((PovPanel) view).applyUpdate(station, layer, result == PublishResult.SUCCESS);
                }
            });
        });
    }

    /** What the stage means to the user; null for no stage. */
    public static String describeState(PatchState state) {
        return state == null ? null : Messages2.get("patchManager.state." + state.name().toLowerCase(java.util.Locale.ROOT));
    }
}

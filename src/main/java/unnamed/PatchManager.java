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

    /** The folder in a project that a build writes to, and a publish copies from. */
    public static final String OUTPUT_FOLDER = "build";

    private ProjectModel current;
    private volatile boolean building;
    private volatile boolean pending;

    /** The details of the project the runner has open (the same object while it stays open); null without one. */
    public synchronized ProjectModel current() {
        ModelContext scene = AppContext2.getScene();
        if (scene == null || scene.getProject() == null) {
            return null;
        }
        java.nio.file.Path folder = scene.getDefaultDir();
        if (current == null || !current.getFolder().equals(folder)) {
            current = new ProjectModel(folder);
        }
        return current;
    }

    /** Where the build of the open project goes. */
    public java.nio.file.Path getOutputDir() {
        return current().getFolder().resolve(OUTPUT_FOLDER);
    }

    /** The files of the open project that a build takes: all below its folder but the build's own. */
    public java.util.Set<java.nio.file.Path> getSelection() {
        java.nio.file.Path folder = current().getFolder();
        java.nio.file.Path output = getOutputDir();
        java.util.Set<java.nio.file.Path> files = new java.util.TreeSet<>();
        try (java.util.stream.Stream<java.nio.file.Path> all = java.nio.file.Files.walk(folder)) {
            all.filter(java.nio.file.Files::isRegularFile).filter(f -> !f.startsWith(output)).forEach(files::add);
        } catch (java.io.IOException e) {
            Log.log.error(Log.stackTrace(e));
        }
        return files;
    }

    /**
     * Builds the open project in the background: its files ({@code files}, or the whole
     * selection for null) copied into a fresh output folder. ABORT when the run is cancelled
     * on the way; an unreadable file ends it exceptionally.
     */
    public java.util.concurrent.CompletableFuture<PublishResult> build(java.util.Set<java.nio.file.Path> files) {
        java.nio.file.Path folder = current().getFolder();
        java.nio.file.Path output = getOutputDir();
        java.util.Set<java.nio.file.Path> selection = files == null ? getSelection() : files;
        beginUpdate();
        building = true;
        pending = true;
        return java.util.concurrent.CompletableFuture.supplyAsync(() -> {
            try {
                if (!Checks.prepareDirectory(output, true)) {
                    throw new java.io.UncheckedIOException(new java.io.IOException("cannot make " + output));
                }
                for (java.nio.file.Path file : selection) {
                    if (isCancelled()) {
                        return PublishResult.ABORT;
                    }
                    java.nio.file.Path copy = output.resolve(folder.relativize(file).toString());
                    java.nio.file.Files.createDirectories(copy.getParent());
                    java.nio.file.Files.copy(file, copy, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                }
                pending = false;
                return PublishResult.SUCCESS;
            } catch (java.io.IOException e) {
                throw new java.io.UncheckedIOException(e);
            } finally {
                building = false;
            }
        });
    }

    /**
     * Checks a publish: the build's files all arrived in the target folder.
     *
     * @throws java.io.IOException naming the first file that is missing there
     */
    public void publish(java.nio.file.Path target) throws java.io.IOException {
        java.nio.file.Path output = getOutputDir();
        try (java.util.stream.Stream<java.nio.file.Path> built = java.nio.file.Files.walk(output)) {
            for (java.nio.file.Path file : (Iterable<java.nio.file.Path>) built::iterator) {
                if (java.nio.file.Files.isRegularFile(file) && !java.nio.file.Files.isRegularFile(target.resolve(output.relativize(file).toString()))) {
                    throw new java.io.IOException("not published: " + file);
                }
            }
        }
        Log.log.info("published " + output + " to " + target);
    }

    /** True when no build runs: the manager takes a new one. */
    public boolean isAvailable() {
        return !building;
    }

    /** True when a build stopped before its end: the output folder holds part of it. */
    public boolean hasPending() {
        return pending;
    }

    /**
     * Gets ready for a new build after an unfinished one: with {@code wait}, waits (busy cursor on
     * {@code owner}) until a running build stops; with {@code clean}, deletes its partial output.
     */
    public void prepare(boolean clean, boolean wait, java.awt.Component owner) {
        cancel();
        java.awt.Cursor cursor = owner.getCursor();
        owner.setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.WAIT_CURSOR));
        try {
            while (wait && building) {
                Thread.onSpinWait();
            }
        } finally {
            owner.setCursor(cursor);
        }
        if (clean) {
            Checks.deleteDirectory(getOutputDir(), true);
        }
    }

    /** Stops the running build. */
    public void clear() {
        cancel();
    }

    /** Ends {@link #prepare}: nothing is left pending, the next run starts anew. */
    public void finishPreparation() {
        pending = false;
        beginUpdate();
    }

    /** True while a build holds the patch settings (see {@link #setLocked}). */
    public boolean isRunning() {
        return offsetLocked;
    }

    /** Holds (or releases) the patch settings, so that they cannot change during a build. */
    public void setLocked(boolean locked) {
        offsetLocked = locked;
    }

    /** The patch mode changed: the panoramas show their originals until the next patch. */
    public void refresh() {
        state = PatchState.ORIG;
    }

    /**
     * Forgets the patch regions found for the projects' panoramas, so that the next run looks
     * for them anew; with {@code cancelRun}, also stops the running build.
     */
    public void remove(java.util.List<ProjectModel> projects, boolean cancelRun) {
        if (projects.contains(current)) {
            regions.clear();
        }
        if (cancelRun) {
            cancel();
        }
    }
}

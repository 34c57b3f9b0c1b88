package unnamed;

import java.awt.Component;
import java.awt.Rectangle;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Stream;

import javax.swing.SwingUtilities;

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
    private final List<Region> regions = new CopyOnWriteArrayList<>();

    /** True when each change of the patch settings is shown at once as a preview. */
    public boolean isAutoApply() {
        return autoApply;
    }

    public void setAutoApply(boolean value) {
        autoApply = value;
    }

    /** Sets the regions of the panoramas that the patch fills, as the last detection found them. */
    public void setRegions(Collection<Region> found) {
        regions.clear();
        regions.addAll(found);
    }

    /**
     * The regions that lie in the area (anywhere for null) and are at least {@code minSize}
     * pixels wide and high: those that a patch of that size fills.
     */
    public List<Region> findMatches(Rectangle area, float minSize) {
        List<Region> matches = new ArrayList<>();
        for (Region region : regions) {
            Rectangle bounds = region.getBounds();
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
            SwingUtilities.invokeLater(() -> {
                if (view instanceof PovPanel) {
                    ((PovPanel) view).applyUpdate(station, layer, result == PublishResult.SUCCESS);
                }
            });
        });
    }

    /** What the stage means to the user; null for no stage. */
    public static String describeState(PatchState state) {
        return state == null ? null : Messages2.get("patchManager.state." + state.name().toLowerCase(Locale.ROOT));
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
        Path folder = scene.getDefaultDir();
        if (current == null || !current.getFolder().equals(folder)) {
            current = new ProjectModel(folder);
        }
        return current;
    }

    /** Where the build of the open project goes. */
    public Path getOutputDir() {
        return current().getFolder().resolve(OUTPUT_FOLDER);
    }

    /** The files of the open project that a build takes: all below its folder but the build's own. */
    public Set<Path> getSelection() {
        Path folder = current().getFolder();
        Path output = getOutputDir();
        Set<Path> files = new TreeSet<>();
        try (Stream<Path> all = Files.walk(folder)) {
            all.filter(Files::isRegularFile).filter(f -> !f.startsWith(output)).forEach(files::add);
        } catch (IOException e) {
            Log.log.error(Log.stackTrace(e));
        }
        return files;
    }

    /**
     * Builds the open project in the background: its files ({@code files}, or the whole
     * selection for null) copied into a fresh output folder. ABORT when the run is cancelled
     * on the way; an unreadable file ends it exceptionally.
     */
    public CompletableFuture<PublishResult> build(Set<Path> files) {
        Path folder = current().getFolder();
        Path output = getOutputDir();
        Set<Path> selection = files == null ? getSelection() : files;
        beginUpdate();
        building = true;
        pending = true;
        return CompletableFuture.supplyAsync(() -> {
            try {
                if (!Checks.prepareDirectory(output, true)) {
                    throw new UncheckedIOException(new IOException("cannot make " + output));
                }
                for (Path file : selection) {
                    if (isCancelled()) {
                        return PublishResult.ABORT;
                    }
                    Path copy = output.resolve(folder.relativize(file).toString());
                    Files.createDirectories(copy.getParent());
                    Files.copy(file, copy, StandardCopyOption.REPLACE_EXISTING);
                }
                pending = false;
                return PublishResult.SUCCESS;
            } catch (IOException e) {
                throw new UncheckedIOException(e);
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
    public void publish(Path target) throws IOException {
        Path output = getOutputDir();
        try (Stream<Path> built = Files.walk(output)) {
            for (Path file : (Iterable<Path>) built::iterator) {
                if (Files.isRegularFile(file) && !Files.isRegularFile(target.resolve(output.relativize(file).toString()))) {
                    throw new IOException("not published: " + file);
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
    public void prepare(boolean clean, boolean wait, Component owner) {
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
    public void remove(List<ProjectModel> projects, boolean cancelRun) {
        if (projects.contains(current)) {
            regions.clear();
        }
        if (cancelRun) {
            cancel();
        }
    }
}

package unnamed;

import java.awt.event.ActionListener;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.function.Supplier;

/**
 * The tasks that apply shared documents: taking a document in makes its entry subscribed and up
 * to date; a task runs once for a document's file until it is released.
 */
public final class ButtonFactory2 {

    /** The running task of each document's file. */
    private static final Map<Path, Supplier<Boolean>> running = new HashMap<>();
    /** The file whose task works on each model. */
    private static final Map<Model, Path> models = new HashMap<>();

    private ButtonFactory2() {
    }

    /** The task that works on the model now, or null. */
    public static synchronized Supplier<Boolean> findButton(Model model) {
        Path path = models.get(model);
        return path == null ? null : running.get(path);
    }

    /** Ends the task of the entry's file so that a new one may start; with {@code all} also frees its model. */
    public static synchronized void release(DownloadEntry entry, Path path, boolean all) {
        running.remove(path);
        if (all) {
            models.values().remove(path);
        }
    }

    /**
     * The task that settles the entry's document: one the user does not ignore is subscribed to and
     * applied to the open model; either way it is up to date and no longer selected. False when
     * its file cannot be read.
     */
    public static Supplier<Boolean> createTask(DownloadEntry entry) {
        return () -> {
            if (entry.getDate(true) == null) {
                entry.assignState(EntryState.ERROR);
                return false;
            }
            if (!entry.isIgnored()) {
                entry.setSubscribed(true);
                AppContext2.getInstance().getDownloads().applyEntry(entry);
            }
            entry.setSelected(false);
            entry.assignState(EntryState.UP_TO_DATE);
            return true;
        };
    }

    /** The action of a card's button: runs the entry's task, then what the card does after it (such as leaving the list). */
    public static ActionListener create(DownloadEntry entry, AppContext2 runner, Runnable after) {
        return event -> start(createTask(entry), entry, runner).thenRun(after);
    }

    /** Runs the entry's task unless one runs already, and tells the runner's table that the entry changed. */
    public static CompletableFuture<Boolean> start(Supplier<Boolean> task, DownloadEntry entry, AppContext2 runner) {
        synchronized (ButtonFactory2.class) {
            if (running.containsKey(entry.getPath())) {
                return CompletableFuture.completedFuture(false);
            }
            running.put(entry.getPath(), task);
            Model model = entry.getModel(false);
            if (model != null) {
                models.put(model, entry.getPath());
            }
        }
        try {
            return CompletableFuture.completedFuture(task.get());
        } finally {
            release(entry, entry.getPath(), true);
        }
    }
}

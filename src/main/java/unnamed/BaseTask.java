package unnamed;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiConsumer;
import java.util.stream.Stream;

/**
 * A job on a file that the user chooses (such as an import): the file, the log of what would stop it,
 * the items that a task form shows of it, and its run.
 */
public abstract class BaseTask {

    private Path filePath;
    /** The task's log: the warnings about its file, one a line. */
    protected String log = "";
    private volatile boolean running;
    /**
     * Copy-on-write lets a listener add listeners while it is being told. Listeners added during a
     * fire miss that fire.
     */
    private final List<BiConsumer<TaskItem, Object>> itemListeners = new CopyOnWriteArrayList<>();

    public Path getFilePath() {
        return filePath;
    }

    /** Takes the file to work on and logs anew what would stop the task. */
    public void setFilePath(Path path) {
        filePath = path;
        // Every path change logs again, even to the same path or to null, so logWarnings has to
        // handle a null path.
        logWarnings();
    }

    public String getLog() {
        return log;
    }

    /** Replaces the log; true when its text changed. */
    public boolean setLog(String text) {
        // Objects.equals treats two nulls as equal. The text is stored either way.
        boolean changed = !Objects.equals(log, text);
        log = text;
        return changed;
    }

    /** Listens to the task's items: each change is told with the item and its value before. */
    public void addItemListener(BiConsumer<TaskItem, Object> listener) {
        itemListeners.add(listener);
    }

    /** Tells the listeners that an item's value changed from {@code oldValue}. */
    protected void fireItemChanged(TaskItem item, Object oldValue) {
        itemListeners.forEach(listener -> listener.accept(item, oldValue));
    }

    /** True while the task runs. */
    public boolean isRunning() {
        return running;
    }

    /** True when the task's file is there, a file. */
    protected boolean fileExists() {
        // False for a null path, a folder or a missing file.
        return filePath != null && Files.isRegularFile(filePath);
    }

    /** Runs the task on its file; true when it did its job. */
    public boolean run() {
        running = true;
        // The flag clears even when execute throws. It is volatile, so other threads see the
        // change.
        try {
            return execute();
        } finally {
            running = false;
        }
    }

    /** The task's job; true when it was done. */
    protected abstract boolean execute();

    /** Writes to the log what would stop the task now (through {@link #setLog}). */
    protected abstract void logWarnings();

    /** The items that a task form shows, in order. */
    public abstract Stream<TaskItem> streamItems();

    /** The message key of the task's name. */
    public abstract String getDisplayName();

    /** The message key of what the task does. */
    protected abstract String getDescription();

    /** The message key of the group of tasks that the task belongs to. */
    protected abstract String getCategory();
}

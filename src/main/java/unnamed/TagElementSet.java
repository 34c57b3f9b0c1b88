package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The tag elements of the tag-element window's imports: the lines read, the folder read last and
 * the imported files whose lines fail a check.
 */
public class TagElementSet {

    private final AppContext2 runner;
    private final ItemCatalog catalog;
    private final List<ListItem> elements = new ArrayList<>();
    private final List<Entropy> reports = new ArrayList<>();
    private File folder;

    /** A set of the runner's that the catalog lists once it is {@link #build() built}. */
    public TagElementSet(AppContext2 runner, ItemCatalog catalog) {
        this.runner = runner;
        this.catalog = catalog;
    }

    /** Makes the set the catalog's tag elements (those its tables list) and returns it. */
    public TagElementSet build() {
        catalog.setElements(this);
        return this;
    }

    /** Adds the lines read from a file. */
    public synchronized void add(List<ListItem> items) {
        elements.addAll(items);
    }

    /** Adds the elements and the failing files of another set, such as the import before. */
    public synchronized void addAll(TagElementSet other) {
        elements.addAll(other.getElements());
        reports.addAll(other.getReports());
    }

    public synchronized List<ListItem> getElements() {
        return new ArrayList<>(elements);
    }

    /** The imported files whose lines fail a check. */
    public synchronized List<Entropy> getReports() {
        return new ArrayList<>(reports);
    }

    /** The folder read last; null after a file import. */
    public synchronized File getFolder() {
        return folder;
    }

    /** The changes of the set, which its listeners are told of. */
    public TagElementSet getChangeSet() {
        return this;
    }

    /**
     * Takes an import's folder and its failing files (they replace the failing files before when
     * {@code replace}), then tells the runner's tables to read their rows anew.
     */
    public void load(File folder, boolean replace, List<Entropy> failing) {
        synchronized (this) {
            this.folder = folder;
            if (replace) {
                reports.clear();
            }
            reports.addAll(failing);
        }
        fire(UpdateType.STRUCTURE_MODIFIED, this, false, null);
    }

    /** Tells the runner's tables that the set changed. */
    public void fire(UpdateType type, TagElementSet source, boolean adjusting, Object detail) {
        if (runner != null && !adjusting) {
            runner.reload();
        }
    }
}

package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The changes made to a model, recorded for the undo history. Its limits are settings of the
 * program that the settings files may set.
 */
public class ChangeSet {

    /** The factor by which a change set's store grows when it is full. */
    public static float gain = 1.5f;
    /** The most changes that a change set records one by one; beyond it they are merged. */
    public static int limit = 1000;
    /** The number of change sets that the undo history keeps. */
    public static int steps = 20;

    // The changes of one model

    /** One recorded change: what changed, in which model, and the object it concerns (or null). */
    private static final class Change {
        final ChangeType type;
        final Model model;
        final Object item;

        Change(ChangeType type, Model model, Object item) {
            this.type = type;
            this.model = model;
            this.item = item;
        }
    }

    private final List<Change> changes = new ArrayList<>();

    /** Records a change of the model; with {@code merge} it joins the last change when that is the same one. */
    public void record(ChangeType type, Model model, boolean merge) {
        recordItem(type, model, merge, null);
    }

    /** Records a change of an object of the model (an object added...). */
    public synchronized void recordItem(ChangeType type, Model model, boolean merge, Object item) {
        Change last = changes.isEmpty() ? null : changes.get(changes.size() - 1);
        if (merge && last != null && last.type == type && last.model == model && last.item == item) {
            return;
        }
        changes.add(new Change(type, model, item));
        if (changes.size() > limit) {
            changes.remove(0);
        }
    }

    // The changes of a tree of models built at once

    /** The model under which the tree's models are built, or null for the changes of one model. */
    private Model root;
    /** Whether the building of the tree goes into the undo history. */
    private boolean undoable;

    public ChangeSet() {
    }

    /** The changes of a tree of models built under the root: a new model with an empty group when null. */
    public ChangeSet(boolean undoable, Model root) {
        this.undoable = undoable;
        if (root == null) {
            root = new Model(this);
            root.setBuilder(new ItemBuilder((String) null));
        }
        this.root = root;
    }

    public Model getRoot() {
        return root;
    }

    public boolean isUndoable() {
        return undoable;
    }
}

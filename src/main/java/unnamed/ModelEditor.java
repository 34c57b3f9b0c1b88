package unnamed;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;

/** Changes a model: inserts groups made by a group editor. */
public class ModelEditor {

    /**
     * Inserts the editor's group into the model at the index (-1 for the end): with
     * {@code replace} a group of the same name goes, with {@code select} the new group is
     * selected; then runs {@code done} (when given). Returns the new group.
     */
    public ItemKind insert(GroupEditor editor, Model model, AddOptions options, boolean notify, int index, Runnable done) {
        ItemKind group = editor.build();
        if (options.replace) {
            ItemKind old = model.find(group.getName());
            if (old != null) {
                model.remove(old);
            }
        }
        model.add(group, index);
        group.getShape().setSelected(options.select);
        if (notify) {
            model.getEvents().fire(ChangeType.GROUP_ADDED, model, true);
        }
        if (done != null) {
            done.run();
        }
        return group;
    }

    /** The window the editor's messages stand over, or null. */
    private JFrame frame;
    private final List<Model> open = new ArrayList<>();

    public JFrame getFrame() {
        return frame;
    }

    public void setFrame(JFrame value) {
        frame = value;
    }

    /** Opens the model in the editor: the model's checks report to it. */
    public synchronized void open(Model model) {
        if (!open.contains(model)) {
            open.add(model);
        }
        model.setEditor(this);
    }

    /** Closes the model: the editor no longer shows it. */
    public synchronized void close(Model model) {
        open.remove(model);
    }

    public synchronized boolean isOpen(Model model) {
        return open.contains(model);
    }

    /**
     * Adds a new group, made by the builder, to the model and returns it, its builder filed in the model's object tree;
     * with {@code notify} the model's listeners hear of it.
     */
    public Model addGroup(ItemBuilder builder, Model model, boolean notify) {
        Model group = new Model();
        group.setContent(builder);
        model.getWorkspace().getRoot().add(builder);
        group.setBuilder(builder);
        model.addChild(group);
        if (notify) {
            model.getEvents().fire(ChangeType.GROUP_ADDED, model, false);
        }
        return group;
    }

    /**
     * Adds an object to the group at the index (-1 for the end), and to the group's object tree; with {@code notify} the group's
     * listeners hear of it; then runs {@code done} (when given).
     */
    public Bounds2 addItem(Bounds2 item, Model group, AddOptions options, boolean notify, int index, Runnable done) {
        group.addItem(item, index);
        group.getWorkspace().getRoot().add(item);
        if (notify) {
            group.getEvents().fire(ChangeType.GROUP_MODIFIED, group, false);
        }
        if (done != null) {
            done.run();
        }
        return item;
    }
}

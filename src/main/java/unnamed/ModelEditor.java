package unnamed;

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
}

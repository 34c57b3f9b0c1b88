package unnamed;

/** How a group is added to the model: whether it replaces one of the same name, is selected, and can be undone. */
public class AddOptions {

    public final boolean replace;
    public final boolean select;
    public final boolean undoable;

    public AddOptions(boolean replace, boolean select, boolean undoable) {
        this.replace = replace;
        this.select = select;
        this.undoable = undoable;
    }
}

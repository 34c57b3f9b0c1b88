package unnamed;

/**
 * The editing state of a view, as a plate reads it from the view's filter: the edit mode (0 none,
 * 1 corners, 2 move), its sub-mode and cross mode, and the frame that drags move in.
 */
public class EditFlags {

    public final int mode;
    public final int subMode;
    public final int crossMode;
    private final Grid grid;

    public EditFlags(Filter filter) {
        mode = filter == null ? 0 : filter.getEditMode();
        subMode = filter == null ? 0 : filter.getEditSubMode();
        crossMode = filter == null ? 0 : filter.getCrossMode();
        grid = filter == null ? null : filter.getEditGrid();
    }

    /** True when the view edits objects. */
    public boolean isActive() {
        return mode != 0;
    }

    /** The frame a drag of the object moves in: the view's edit frame, else the object's own. */
    public Grid gridFor(ModelNode node) {
        return grid != null ? grid : node.getFrame(1);
    }
}

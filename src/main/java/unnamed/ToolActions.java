package unnamed;

/** The sets of tool actions that objects offer. */
public class ToolActions {

    /** The actions of an object without actions of its own: none. */
    public static final ToolAction[] DEFAULT = new ToolAction[0];

    private ToolActions() {
    }
}

package unnamed;

/** The object tree of a model: its root group, made when first asked. */
public class Workspace {

    /** The name of a root group that the workspace makes. */
    static final String ROOT_NAME = "model";

    private final Model model;

    public Workspace(Model model) {
        this.model = model;
    }

    /** The model's root group ({@link Model#getBuilder()}); a new one when the model has none yet. */
    public ItemBuilder getRoot() {
        synchronized (model) {
            ItemBuilder root = model.getBuilder();
            if (root == null) {
                root = new ItemBuilder(ROOT_NAME);
                model.setBuilder(root);
            }
            return root;
        }
    }
}

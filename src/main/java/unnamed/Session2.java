package unnamed;

/**
 * The runner's working session on the open model: the model's tree of groups as tree-table rows,
 * the lookup of an element by its id, and the tables that follow the model's changes.
 */
public class Session2 {

    private final AppContext2 runner;

    public Session2(AppContext2 runner) {
        this.runner = runner;
    }

    /** The user's account in the shared workspace: where documents are published, under which name. */
    public WorkspaceStorage getAccount() {
        return new WorkspaceStorage();
    }

    /** The rows of the open model: a root row without element, a row per group of items; empty with no model open. */
    public Bundle getRoot() {
        Bundle root = new Bundle();
        root.add(new NodeVisitor(null));
        ModelContext scene = AppContext2.getScene();
        if (scene != null && scene.getModel() != null) {
            for (ItemKind group : scene.getModel().getGroups()) {
                try {
                    root.add(group.build(false));
                } catch (Exception e) {
                    Log.log.error(Log.stackTrace(e));
                }
            }
        }
        return root;
    }

    /** The element of the open model whose id ({@link AppContext4#idOf}) is the given one, or null. */
    public Object lookup(String id) {
        return id == null ? null : find(getRoot(), id);
    }

    private static Object find(Bundle bundle, String id) {
        Object element = bundle.getVisitor() == null ? null : bundle.getVisitor().getElement();
        if (element != null && id.equals(AppContext4.idOf(element))) {
            return element;
        }
        for (Bundle child : bundle.getChildren()) {
            Object found = find(child, id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Makes the table show the model's rows anew after each change of the model. */
    public void attach(TreeTable table) {
        runner.addModelListener(new ModelListener2() {
            @Override
            public void modelChanged(NodeEvent event) {
                ((ShapeTreeModel) table.getTreeTableModel()).setBundle(getRoot());
                table.expandAll();
            }
        });
    }
}

package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;

import javax.swing.JPanel;

/**
 * A tab of the shape windows: the host of one filtered table of shapes. It reads the table's rows
 * from the open model (its groups and their shapes), hands a selected row to the program's views
 * and selects the row of a shape that another view selects.
 */
public class ShapeTab extends JPanel implements ViewListener {

    private static final long serialVersionUID = 1L;

    /**
     * One list, refilled by every getProject call, so it reflects only the most recent read.
     */
    private final List<ModelNode> nodes = new ArrayList<>();

    private final AppContext2 runner;
    private MainFrame frame;
    private ItemCatalog catalog;
    private ShapeTable table;

    public ShapeTab(AppContext2 runner, MainFrame frame) {
        this.runner = runner;
        this.frame = frame;
    }

    /** The shapes a tab of the detection window lists: those the filter takes; null takes all. */
    private Predicate<ModelNode> filter;

    /** A tab of the detection window: its table lists the shapes that the filter takes. */
    public ShapeTab(AppContext2 runner, MainFrame2 detection, Predicate<ModelNode> filter) {
        // A detection tab has no main frame; getProject uses that to leave out the catalog's tag
        // elements.
        this(runner, (MainFrame) null);
        this.filter = filter;
        this.detection = detection;
    }

    /** The detection window of the tab; a tab of a closed window hands no shapes. */
    private MainFrame2 detection;

    /** Hands each shape that the tab's table lists to the consumer, in their order. */
    public void forEachShape(Consumer<ModelNode> consumer) {
        // A closed detection window hands nothing and does not read the model.
        if (detection != null && !detection.isDisplayable()) {
            return;
        }
        // Called for its side effect of refilling nodes from the current model; the rows it
        // returns are not used.
        getProject();
        nodes.forEach(consumer);
    }

    /** The shapes that the tab's table lists, in their order. */
    public List<ModelNode> getNodes() {
        return nodes;
    }

    public AppContext2 getRunner() {
        return runner;
    }

    public void setFrame(MainFrame frame) {
        this.frame = frame;
    }

    /** The folders of the model's shared parts, as the model had them when the tab was made. */
    public ItemCatalog getCatalog() {
        return catalog;
    }

    public void setCatalog(ItemCatalog catalog) {
        this.catalog = catalog;
    }

    public ShapeTable getTable() {
        return table;
    }

    public void setTable(ShapeTable table) {
        this.table = table;
    }

    /**
     * The rows of the open model: a root row without element, below it a row for each group and
     * shape of the model's object tree, in its order; none while no model is open. The shapes
     * found become the tab's {@link #getNodes() nodes}.
     */
    public Bundle getProject() {
        nodes.clear();
        Bundle root = new Bundle();
        // The root row carries a visitor with a null element.
        root.add(new NodeVisitor(null));
        ModelContext context = AppContext5.getModelContext();
        ItemBuilder top = context == null ? null : context.getModel().getBuilder();
        if (top != null) {
            top.forEachChild(child -> addRows(root, child));
        }
        // Tag elements are listed only when a catalog is set and the tab has neither a frame nor a
        // detection window.
        TagElementSet elements = catalog == null || frame != null || detection != null ? null : catalog.getElements();
        if (elements != null) { // the tag-element window's tab lists the catalog's tag elements
            elements.getElements().forEach(element -> root.add(rowsOf(element)));
        }
        return root;
    }

    /** Adds the rows of a node under the parent row, unless the tab's filter leaves the node out. */
    private void addRows(Bundle parent, ChildSelector node) {
        Bundle rows = rowsOf(node);
        if (rows != null) {
            parent.add(rows);
        }
    }

    private Bundle rowsOf(Object node) {
        Bundle bundle = new Bundle();
        bundle.add(new NodeVisitor(node));
        if (node instanceof ModelNode) {
            // The filter applies only to model nodes: a dropped node's children are never visited.
            // Groups that are not model nodes are always kept, even when empty.
            if (filter != null && !filter.test((ModelNode) node)) {
                return null;
            }
            // A node is added before its children, so nodes ends up in depth-first preorder.
            nodes.add((ModelNode) node);
        }
        if (node instanceof ItemBuilder) {
            ((ItemBuilder) node).forEachChild(child -> addRows(bundle, child));
        }
        return bundle;
    }

    /** Reads the table's rows anew from the open model. */
    public void reload() {
        if (table != null) {
            table.reload(getProject());
        }
    }

    /** The element of the table's selected row (a group or a shape), or null. */
    public Object getSelection() {
        return table == null ? null : table.getSelectedElement();
    }

    /** The box object of a row's element: a shape itself, a group's own box; null for anything else. */
    static Bounds2 shapeOf(Object element) {
        if (element instanceof Bounds2) {
            return (Bounds2) element;
        }
        return element instanceof ItemBuilder ? ((ItemBuilder) element).getBounds() : null;
    }

    /** True while the table follows another view's selection: what it selects then is not told again. */
    private boolean following;

    /** A row was chosen: the program's views are told that its shape is selected (none for null). */
    public void select(Object element) {
        // selectElement in onSelectionEvent changes the table's selection, which calls back here.
        // Without this guard the view's own selection would be fired again to every view.
        if (following) {
            return;
        }
        Bounds2 shape = shapeOf(element);
        // A null or box-less element fires an empty selection, which clears the other views.
        List<Bounds2> items = shape == null ? List.of() : List.of(shape);
        AppContext4.getContext().fireSelectionChanged(new ViewChangeEvent(ViewChangeKind.SELECTION_CHANGED, items));
    }

    /** Another view selected shapes: the table selects the first one's row, and the window shows it. */
    @Override
    public void onSelectionEvent(ViewChangeEvent event) {
        if (frame != null && !frame.isDisplayable()) {
            return;
        }
        if (event.getKind() == ViewChangeKind.SELECTION_CHANGED && table != null) {
            Bounds2 first = CollectionUtils.first(event.getItems());
            // Identity test against the selected row's box: when it is already selected, the table
            // is left alone.
            if (first != shapeOf(table.getSelectedElement())) {
                following = true;
                try {
                    table.selectElement(first);
                } finally {
                    // Cleared in finally so that a failing selectElement does not silence every
                    // later row choice.
                    following = false;
                }
            }
        }
        // The frame gets every event, even when the table is null or the event is of another kind.
        if (frame != null) {
            frame.onSelectionEvent(event);
        }
    }

    /** What the tab does with the shapes its rows' menus hand it (the shapes chosen for detection). */
    private final ShapeActions actions = new ShapeActions();

    public ShapeActions getActionHandler() {
        return actions;
    }
}

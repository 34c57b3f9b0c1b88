package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import org.jdesktop.swingx.treetable.DefaultMutableTreeTableNode;
import org.jdesktop.swingx.treetable.DefaultTreeTableModel;
import org.jdesktop.swingx.treetable.TreeTableNode;

/**
 * The SwingX tree-table model over a {@link Bundle} tree: a node per bundle (its user object the
 * bundle's {@link NodeVisitor}), a column per attribute name. A filter keeps the rows whose element
 * it accepts and the rows above them; a sort column orders the rows under each node.
 */
public class ShapeTreeModel extends DefaultTreeTableModel {

    private final String[] columns;
    private Bundle bundle;
    private Predicate<Object> filter;
    private int sortColumn = -1;
    private boolean ascending = true;

    public ShapeTreeModel(Bundle bundle, String[] columns) {
        // Starts with no root; the column identifiers are the attribute names until headers
        // replace them.
        super(null, Arrays.asList((Object[]) columns));
        this.columns = columns;
        this.bundle = bundle;
        rebuild();
    }

    /** A model whose columns show the fields (attributes) under the given headers. */
    public ShapeTreeModel(Bundle bundle, List<String> headers, List<String> fields) {
        this(bundle, fields.toArray(new String[0]));
        // Only the shown headers change; getColumns and getValueAt still use the fields.
        setColumnIdentifiers(headers);
    }

    /** The row of the element below the node (null: the root), depth first; null when no row shows it. */
    public Node3 findNode(Object element, Node3 from) {
        Object start = from != null ? from : getRoot();
        if (!(start instanceof Node3) || element == null) {
            return null;
        }
        Node3 node = (Node3) start;
        // Elements are matched with equals, and the first match in preorder wins.
        if (node.getItem() != null && element.equals(node.getItem().getElement())) {
            return node;
        }
        for (int i = 0; i < node.getChildCount(); i++) {
            Node3 found = findNode(element, (Node3) node.getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Shows this tree in place of the one before, through the same filter and sort. */
    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
        rebuild();
    }

    /** Keeps the rows whose element the filter accepts, and the rows above them; null: every row. */
    public void setFilter(Predicate<Object> filter) {
        this.filter = filter;
        rebuild();
    }

    /** Orders the rows under each node by a column's values; a column outside the model: as the tree gives them. */
    public void setSort(int column, boolean ascending) {
        this.sortColumn = column;
        this.ascending = ascending;
        rebuild();
    }

    /** The attributes that the columns show, in column order. */
    public String[] getColumns() {
        // A copy, so callers cannot change the columns the model reads.
        return columns.clone();
    }

    /** The attribute that a column shows. */
    public String getColumnKey(int column) {
        return columns[column];
    }

    /** A row's value in a column: the attribute its visitor gives, or null when its element has none. */
    @Override
    public Object getValueAt(Object node, int column) {
        Object visitor = ((TreeTableNode) node).getUserObject();
        if (!(visitor instanceof NodeVisitor) || column < 0 || column >= columns.length) {
            return null;
        }
        try {
            return ((NodeVisitor) visitor).getAttribute(columns[column]);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The rows that are expanded, by their element: with a filter set, and without one. */
    private final Set<Buildable> expanded = new HashSet<>();
    private final Set<Buildable> expandedFiltered = new HashSet<>();

    /** True while a filter is set: expansion is then kept apart from the unfiltered tree's. */
    public boolean usesFilteredState() {
        return filter != null;
    }

    public void expand(Buildable element) {
        expanded.add(element);
    }

    public void collapse(Buildable element) {
        expanded.remove(element);
    }

    public void expandFiltered(Buildable element) {
        expandedFiltered.add(element);
    }

    public void collapseFiltered(Buildable element) {
        expandedFiltered.remove(element);
    }

    /** True when the row of the element was left expanded, in the state that the filter selects. */
    public boolean isExpanded(Buildable element) {
        return (usesFilteredState() ? expandedFiltered : expanded).contains(element);
    }

    @Override
    public boolean isCellEditable(Object node, int column) {
        return false;
    }

    private void rebuild() {
        // Every rebuild replaces the root with new nodes, so TreePaths and Node3 objects held from
        // before no longer belong to the tree.
        setRoot(bundle == null ? null : createNode(bundle));
    }

    /** The node of a bundle with the child nodes that pass the filter, in sort order. */
    private DefaultMutableTreeTableNode createNode(Bundle source) {
        DefaultMutableTreeTableNode node = new Node3(source.getVisitor());
        List<DefaultMutableTreeTableNode> children = new ArrayList<>();
        for (Bundle child : source.getChildren()) {
            DefaultMutableTreeTableNode childNode = createNode(child);
            // Children are built first, so a row that fails the filter is still kept when a
            // descendant passes. The root itself is never tested.
            if (filter == null || childNode.getChildCount() > 0 || accepts(child.getVisitor())) {
                children.add(childNode);
            }
        }
        // The default sortColumn of -1 keeps the tree's own order.
        if (sortColumn >= 0 && sortColumn < columns.length) {
            Comparator<DefaultMutableTreeTableNode> order = Comparator.comparing(
                    child -> getValueAt(child, sortColumn), ShapeTreeModel::compareValues);
            // List.sort is stable, so rows with equal values keep the tree's order. reversed()
            // also moves rows without a value to the front.
            children.sort(ascending ? order : order.reversed());
        }
        for (DefaultMutableTreeTableNode child : children) {
            node.add(child);
        }
        return node;
    }

    private boolean accepts(NodeVisitor visitor) {
        Object element = visitor == null ? null : visitor.getElement();
        // A row without an element, such as the root row, never passes the filter on its own.
        if (element == null) {
            return false;
        }
        try {
            return filter.test(element);
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** Values of one kind by their own order, others by their text; no value last. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compareValues(Object a, Object b) {
        if (a == null || b == null) {
            // Null sorts after any value in ascending order.
            return a == null ? (b == null ? 0 : 1) : -1;
        }
        // Only values of the same class use their own order. Integer 2 and Double 10.0 compare as
        // text, so "10.0" comes before "2".
        if (a instanceof Comparable && a.getClass() == b.getClass()) {
            return ((Comparable) a).compareTo(b);
        }
        return a.toString().compareToIgnoreCase(b.toString());
    }
}

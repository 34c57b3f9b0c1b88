package unnamed;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.table.TableColumn;
import javax.swing.tree.TreePath;

import org.jdesktop.swingx.JXTreeTable;
import org.jdesktop.swingx.treetable.TreeTableNode;

/**
 * A tree table to pick one node of a {@link ShapeTreeModel}: rows filtered by a {@link FilterPanel},
 * the selected row given as a {@link Result} (its name, its path of names from the root, its icon).
 */
public class TreeTable extends JXTreeTable implements FilterListener {

    private static final long serialVersionUID = 1L;

    /** The filter bar's option: rows whose element's name contains the text. */
    public static final String[] DEFAULT_FILTER = {"name=name;value=name;mode=contains;type=string"};

    private ShapeTreeModel treeModel;

    public TreeTable(ShapeTreeModel model, TreeRenderer renderer, int rowHeight) {
        super(model);
        this.treeModel = model;
        setRootVisible(false);
        setShowsRootHandles(true);
        setTreeCellRenderer(renderer);
        setRowHeight(rowHeight);
        expandAll();
    }

    /** Shows another model in place of the one before. */
    public void setTreeTableModel(ShapeTreeModel model) {
        super.setTreeTableModel(model);
        this.treeModel = model;
        expandAll();
    }

    /** Sets each column's width from the settings, by the column's header; the others keep theirs. */
    public void configure(PropertyMap settings) {
        if (settings == null) {
            return;
        }
        for (int i = 0; i < getColumnModel().getColumnCount(); i++) {
            TableColumn column = getColumnModel().getColumn(i);
            column.setPreferredWidth(settings.getInt(String.valueOf(column.getHeaderValue()), column.getPreferredWidth()));
        }
    }

    /** Selects the row of the node and scrolls to it; a node not shown (or null) clears the selection. */
    public void select(Node3 node) {
        clearSelection();
        if (node == null) {
            return;
        }
        List<Object> nodes = new ArrayList<>();
        for (TreeTableNode n = node; n != null; n = n.getParent()) {
            nodes.add(0, n);
        }
        TreePath path = new TreePath(nodes.toArray());
        expandPath(path.getParentPath());
        int row = getRowForPath(path);
        if (row >= 0) {
            getSelectionModel().setSelectionInterval(row, row);
            scrollRectToVisible(getCellRect(row, 0, true));
        }
    }

    /** The node of the selected row as a pick, or null when no row with an element is selected. */
    public Result getSelectedResult() {
        int row = getSelectedRow();
        TreePath path = row < 0 ? null : getPathForRow(row);
        if (path == null || !(path.getLastPathComponent() instanceof Node3)) {
            return null;
        }
        Node3 node = (Node3) path.getLastPathComponent();
        Object element = node.getItem() == null ? null : node.getItem().getElement();
        if (element == null) {
            return null;
        }
        List<String> names = new ArrayList<>();
        for (Object part : path.getPath()) {
            NodeVisitor visitor = ((Node3) part).getItem();
            if (visitor != null && visitor.getElement() != null) {
                names.add(visitor.toString());
            }
        }
        Path relative = Paths.get(names.get(0), names.subList(1, names.size()).toArray(new String[0]));
        Icon icon = getTreeCellRenderer() instanceof TreeRenderer ? ((TreeRenderer) getTreeCellRenderer()).getIcon(element) : null;
        return new Result(element, relative, element.toString(), icon);
    }

    /** Keeps the rows whose element the filter matches, and the rows above them. */
    @Override
    public void filterChanged(FilterEvent event) {
        PropertyMap properties = event.getProperties();
        applyFilter(properties == null ? null : (CompositeFilter) properties.get(ModelTreeTable.FILTER_KEY));
    }

    @Override
    public void filterCleared(FilterEvent event) {
        applyFilter(null);
    }

    private void applyFilter(CompositeFilter filter) {
        treeModel.setFilter(filter == null ? null : filter::matches);
        expandAll();
    }
}

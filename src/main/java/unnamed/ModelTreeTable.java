package unnamed;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import javax.swing.ImageIcon;
import javax.swing.JTabbedPane;
import javax.swing.table.TableColumn;
import javax.swing.tree.TreePath;

import org.jdesktop.swingx.JXTreeTable;
import org.jdesktop.swingx.treetable.TreeTableNode;

/**
 * The tree table of a 4D schedule tab: its model's tree through a {@link ShapeTreeModel}, columns
 * labelled, sized and sorted as the tab's settings say, the tree column drawn by a {@link NodeRenderer},
 * and the rows that the tab's filter bar keeps. A table told of the edits of the pages shows them anew
 * on each edit.
 */
public class ModelTreeTable extends JXTreeTable implements FilterListener, EditListener {

    private static final long serialVersionUID = 1L;

    /** The key under which a filter bar's event carries the root of its filter. */
    static final String FILTER_KEY = "filter";

    /** The icon of a recording row's status in the tree column. */
    private static final String STATUS_ICON = "/icons/my4d/recording.png";

    private final Supplier<Bundle> tree;
    private final ShapeTreeModel treeModel;
    private final PropertyMap translations;

    /**
     * @param tree         gives the model's tree anew (its buildTree or createSnapshot)
     * @param treeModel    the model of the tree as first shown, over the columns
     * @param columns      the attributes of the rows' elements that the columns show; the first is the tree column
     * @param source       the settings the tab's layout was read from (the others come read from it)
     * @param ascending    the order of the sort
     * @param sortColumn   the column the rows under each node are sorted by; outside the columns: none
     * @param widths       the width of each column, by attribute; none: the table's own
     * @param labels       the header of each column, by attribute; none: the attribute
     * @param groups       the attributes that the tree column shows as icons before the row's text
     * @param translations for an attribute, the icon or text shown in place of each value; null: none
     */
    protected ModelTreeTable(Supplier<Bundle> tree, ShapeTreeModel treeModel, String[] columns, PropertyMap source,
            boolean ascending, int sortColumn, PropertyMap widths, PropertyMap labels, List<?> groups,
            PropertyMap translations) {
        super(treeModel);
        this.tree = tree;
        this.treeModel = treeModel;
        this.translations = translations;
        setRootVisible(false);
        setShowsRootHandles(true);
        treeModel.setSort(sortColumn, ascending);
        if (labels != null) {
            List<String> headers = new ArrayList<>();
            for (String column : columns) {
                headers.add(labels.lookup(column, column));
            }
            treeModel.setColumnIdentifiers(headers);
        }
        // the columns keep their headers and widths when the tree is shown anew
        setAutoCreateColumnsFromModel(false);
        for (int i = 0; i < columns.length && i < getColumnModel().getColumnCount(); i++) {
            TableColumn column = getColumnModel().getColumn(i);
            column.setHeaderValue(treeModel.getColumnName(i));
            if (widths != null) {
                column.setPreferredWidth(widths.getInt(columns[i], column.getPreferredWidth()));
            }
        }
        URL icon = ModelTreeTable.class.getResource(STATUS_ICON);
        setTreeCellRenderer(new NodeRenderer(translations, iconColumns(groups), columns[0],
                icon == null ? null : new ImageIcon(icon), getColumnModel().getColumn(0).getPreferredWidth()));
        expandAll();
    }

    /** The group attributes whose values translate into icons: the icons of the tree column. */
    private List<String> iconColumns(List<?> groups) {
        List<String> result = new ArrayList<>();
        if (groups == null || translations == null) {
            return result;
        }
        for (Object group : groups) {
            Object values = translations.lookup(group);
            if (values instanceof PropertyMap && !((PropertyMap) values).isEmpty()
                    && ((PropertyMap) values).values().stream().allMatch(ImageIcon.class::isInstance)) {
                result.add(String.valueOf(group));
            }
        }
        return result;
    }

    /** The first column after the tree column whose values have translations (drawn by a CellRenderer), or -1. */
    public int getRendererColumn() {
        for (int i = 1; translations != null && i < treeModel.getColumnCount(); i++) {
            if (translations.lookup(treeModel.getColumnKey(i)) instanceof PropertyMap) {
                return i;
            }
        }
        return -1;
    }

    /** The icon or text shown in place of a value of a model column, or null when it has none. */
    public Object translate(int column, Object value) {
        Object values = translations == null ? null : translations.lookup(treeModel.getColumnKey(column));
        return values instanceof PropertyMap ? ((PropertyMap) values).lookup(value) : null;
    }

    /** The model object of a row (a page, an item, ...), or null for none. */
    public Object getElementAt(int row) {
        TreePath path = row < 0 ? null : getPathForRow(row);
        Object node = path == null ? null : path.getLastPathComponent();
        Object visitor = node instanceof TreeTableNode
                ? ((TreeTableNode) node).getUserObject() : null;
        return visitor instanceof NodeVisitor ? ((NodeVisitor) visitor).getElement() : null;
    }

    /**
     * Selects the row of the element, scrolls to it and brings the table's tab to the front; false
     * when no row shows the element.
     */
    public boolean selectElement(Object element) {
        for (int row = 0; row < getRowCount(); row++) {
            if (getElementAt(row) == element) {
                getSelectionModel().setSelectionInterval(row, row);
                scrollRectToVisible(getCellRect(row, 0, true));
                for (Component c = this; c != null; c = c.getParent()) {
                    if (c.getParent() instanceof JTabbedPane) {
                        ((JTabbedPane) c.getParent()).setSelectedComponent(c);
                    }
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Opens a row's context menu on a right-click: the row is selected and its element, when it
     * offers items (an {@link ItemFilter}: a page, an item), gives the menu.
     */
    protected void installRowMenus() {
        addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(java.awt.event.MouseEvent e) {
                showRowMenu(e);
            }

            @Override
            public void mouseReleased(java.awt.event.MouseEvent e) {
                showRowMenu(e);
            }
        });
    }

    private void showRowMenu(MouseEvent e) {
        if (!e.isPopupTrigger()) {
            return;
        }
        int row = rowAtPoint(e.getPoint());
        Object element = getElementAt(row);
        if (!(element instanceof ItemFilter)) {
            return;
        }
        getSelectionModel().setSelectionInterval(row, row);
        new PopupMenuController(new ContextMenu(this, element, e.getX(), e.getY())).show();
    }

    /** Shows the model's tree anew, through the filter it has. */
    public void refresh() {
        treeModel.setBundle(tree.get());
        expandAll();
    }

    /** Keeps the rows whose element the filter matches, and the rows above them; no filter: every row. */
    @Override
    public void filterChanged(FilterEvent event) {
        PropertyMap properties = event.getProperties();
        applyFilter(properties == null ? null : (CompositeFilter) properties.get(FILTER_KEY));
    }

    /** Shows every row again. */
    @Override
    public void filterCleared(FilterEvent event) {
        applyFilter(null);
    }

    private void applyFilter(CompositeFilter filter) {
        treeModel.setFilter(filter == null ? null : filter::matches);
        expandAll();
    }

    @Override
    public void onEdit(EditEvent event) {
        refresh();
    }

    @Override
    public void onRestore(EditEvent event) {
        refresh();
    }

    @Override
    public void onAdd(EditEvent event) {
        refresh();
    }

    @Override
    public void onRemove(EditEvent event) {
        refresh();
    }

    @Override
    public void onChange(EditEvent event) {
        refresh();
    }
}

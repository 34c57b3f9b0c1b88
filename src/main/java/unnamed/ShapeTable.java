package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.table.TableColumn;
import javax.swing.tree.TreePath;

import org.jdesktop.swingx.treetable.TreeTableNode;

/**
 * The shape table of a {@link ShapeTab}: a filtered tree table of the model's groups and shapes.
 * Its columns take their headers and widths from the settings; selecting a row hands the row's
 * element to the tab, and a change of the model reads the rows anew.
 */
public class ShapeTable extends SortableTable implements ModelListener2 {

    private static final long serialVersionUID = 1L;

    private final ShapeTab host;
    private final boolean expandRows;

    // a right-click on a shape's row selects the row and opens the shape's menu
    {
        // The initializer runs before the constructor sets host. The listener reads host only
        // later, on a click.
        addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(java.awt.event.MouseEvent e) {
                // Checked on both press and release because platforms differ on which one is the
                // popup trigger.
                showShapeMenu(e);
            }

            @Override
            public void mouseReleased(java.awt.event.MouseEvent e) {
                showShapeMenu(e);
            }
        });
    }

    private void showShapeMenu(MouseEvent e) {
        int row = rowAtPoint(e.getPoint());
        if (!e.isPopupTrigger() || row < 0) {
            return;
        }
        // Selecting the row fires the selection listener, so the tab is told before the menu
        // opens.
        getSelectionModel().setSelectionInterval(row, row);
        // Only shapes get a menu; group rows and the root row get none.
        if (getSelectedElement() instanceof ModelNode) {
            ActionMenuBuilder menu = new ActionMenuBuilder(host, (ModelNode) getSelectedElement());
            new PopupMenuController(new ContextMenu(this, menu, e.getX(), e.getY())).show();
        }
    }

    /**
     * A table of the model's rows: the window's settings, whether every row starts expanded, the
     * row height, the width and the header of each column by attribute, the file's column entries
     * ({@code name}, {@code width}, {@code label}) and the file's own settings (widths by attribute).
     */
    public ShapeTable(ShapeTab host, ShapeTreeModel model, PropertyMap config, boolean expandRows, int rowHeight,
            PropertyMap widths, PropertyMap labels, ArrayList<PropertyMap> entries, PropertyMap options) {
        super(model);
        this.host = host;
        this.expandRows = expandRows;
        setRowHeight(rowHeight);
        String[] columns = model.getColumns();
        List<Object> headers = new ArrayList<>();
        for (String attribute : columns) {
            // Header order of precedence: the attribute name, then the labels map, then the label
            // of the last matching entry.
            Object header = labels == null || labels.get(attribute) == null ? attribute : labels.get(attribute);
            for (PropertyMap entry : entries == null ? List.<PropertyMap>of() : entries) {
                if (attribute.equals(entry.get("name"))) {
                    header = entry.lookup("label", String.valueOf(header));
                }
            }
            headers.add(header);
        }
        model.setColumnIdentifiers(headers);
        // Bounded by both counts, since the attribute list and the column model may differ in
        // length.
        for (int i = 0; i < columns.length && i < getColumnModel().getColumnCount(); i++) {
            TableColumn column = getColumnModel().getColumn(i);
            column.setHeaderValue(headers.get(i));
            if (widths != null) {
                // Width precedence, last one wins: widths, then matching entries, then options,
                // then config.
                column.setPreferredWidth(widths.getInt(columns[i], column.getPreferredWidth()));
            }
            for (PropertyMap entry : entries == null ? List.<PropertyMap>of() : entries) {
                if (columns[i].equals(entry.get("name"))) {
                    column.setPreferredWidth(entry.getInt("width", column.getPreferredWidth()));
                }
            }
        }
        applySettings(options);
        applySettings(config);
        if (expandRows) {
            expandAll();
        }
        getSelectionModel().addListSelectionListener(e -> {
            // Only the settled selection is handed on, not each step while it is still adjusting.
            if (!e.getValueIsAdjusting()) {
                host.select(getSelectedElement());
            }
        });
    }

    /** Sets each column's width from the settings, by the column's attribute; the others keep theirs. */
    public void applySettings(PropertyMap settings) {
        if (settings == null) {
            return;
        }
        String[] columns = getShapeModel().getColumns();
        for (int i = 0; i < columns.length && i < getColumnModel().getColumnCount(); i++) {
            TableColumn column = getColumnModel().getColumn(i);
            column.setPreferredWidth(settings.getInt(columns[i], column.getPreferredWidth()));
        }
    }

    /** The model object of the selected row (a group or a shape), or null. */
    public Object getSelectedElement() {
        int row = getSelectedRow();
        TreePath path = row < 0 ? null : getPathForRow(row);
        Object node = path == null ? null : path.getLastPathComponent();
        // The root row, whose element is null, gives null like no selection.
        return node instanceof Node3 && ((Node3) node).getItem() != null ? ((Node3) node).getItem().getElement() : null;
    }

    /** Selects the row of the element and scrolls to it; an element without a row (or null) clears the selection. */
    public void selectElement(Object element) {
        // A null element is not short-circuited: findNode returns null for it, and the selection
        // is cleared.
        if (element != null && element.equals(getSelectedElement())) {
            return;
        }
        Node3 node = getShapeModel().findNode(element, null);
        if (node == null) {
            clearSelection();
            return;
        }
        List<Object> nodes = new ArrayList<>();
        for (TreeTableNode n = node; n != null; n = n.getParent()) {
            // Walks up from the node and inserts at the front, so the path runs root-first as
            // TreePath expects.
            nodes.add(0, n);
        }
        TreePath path = new TreePath(nodes.toArray());
        // The parent is expanded first; a row under a collapsed parent has no row index.
        expandPath(path.getParentPath());
        int row = getRowForPath(path);
        if (row >= 0) {
            getSelectionModel().setSelectionInterval(row, row);
            scrollRectToVisible(getCellRect(row, 0, true));
        }
    }

    /** Shows the rows of the tree in place of the ones before. */
    public void reload(Bundle rows) {
        // setBundle builds a new root, which loses the expansion; it is redone here.
        getShapeModel().setBundle(rows);
        if (expandRows) {
            expandAll();
        }
    }

    /** The model changed: the tab reads the rows anew. */
    @Override
    public void modelChanged(NodeEvent event) {
        // The tab reads the model again and calls reload on this table.
        host.reload();
    }
}

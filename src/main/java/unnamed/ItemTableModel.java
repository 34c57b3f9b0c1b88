package unnamed;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.TableColumn;

import org.jdesktop.swingx.JXTable;

/**
 * The table of an object's points in the edit-table dialog: its rows ({@link ItemRowModel}) and the
 * table that shows them; {@link #getItems()} gives the points as the user edited them.
 */
public class ItemTableModel {

    private final ItemRowModel rows = new ItemRowModel();
    private final JXTable table = new JXTable(rows);

    public JXTable getTable() {
        return table;
    }

    public ItemRowModel getRowModel() {
        return rows;
    }

    /** Adds a row for the point. */
    public void addItem(LengthOption item) {
        Object[] row = new Object[Columns.values().length];
        row[Columns.activeColumn.getIndex()] = item.isActive();
        row[Columns.idColumn.getIndex()] = item;
        row[Columns.nameColumn.getIndex()] = item.getName();
        row[Columns.XColumn.getIndex()] = item.getLocation().x;
        row[Columns.YColumn.getIndex()] = item.getLocation().y;
        row[Columns.ZColumn.getIndex()] = item.getLocation().z;
        row[Columns.commentColumn.getIndex()] = item.getComment();
        row[Columns.editModeColumn.getIndex()] = item.isEditable();
        rows.addRow(row);
    }

    /** Hides a column: it keeps its place in the model and in the column model, at no width. */
    public void hideColumn(int index) {
        TableColumn column = table.getColumnModel().getColumn(table.convertColumnIndexToView(index));
        column.setMinWidth(0);
        column.setMaxWidth(0);
        column.setPreferredWidth(0);
    }

    public void setEditMode(boolean value) {
        rows.setEditMode(value);
    }

    /** The points of the rows in the model's order, each a copy of its row's point with the row's values; the cell being edited counts. */
    public List<LengthOption> getItems() {
        if (table.isEditing()) {
            table.getCellEditor().stopCellEditing();
        }
        List<LengthOption> items = new ArrayList<>();
        for (int r = 0; r < rows.getRowCount(); r++) {
            LengthOption item = rows.getItemAt(r).copy();
            item.setActive(Boolean.TRUE.equals(rows.getValueAt(r, Columns.activeColumn.getIndex())));
            item.setName(String.valueOf(rows.getValueAt(r, Columns.nameColumn.getIndex())));
            item.setLocation(number(r, Columns.XColumn), number(r, Columns.YColumn), number(r, Columns.ZColumn));
            Object comment = rows.getValueAt(r, Columns.commentColumn.getIndex());
            item.setComment(comment == null ? "" : comment.toString());
            items.add(item);
        }
        return items;
    }

    private double number(int row, Columns column) {
        Object value = rows.getValueAt(row, column.getIndex());
        return value instanceof Number ? ((Number) value).doubleValue() : 0.0;
    }

    /** The table's layout: the widths of its columns in the model's order. */
    public int[] getTableState() {
        int[] widths = new int[rows.getColumnCount()];
        for (int c = 0; c < widths.length; c++) {
            widths[c] = table.getColumnModel().getColumn(table.convertColumnIndexToView(c)).getWidth();
        }
        return widths;
    }

    /** Shows the rows' values anew. */
    public void refresh() {
        rows.fireTableDataChanged();
    }
}

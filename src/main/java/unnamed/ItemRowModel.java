package unnamed;

import javax.swing.table.DefaultTableModel;

/**
 * The rows of the table of an object's points: a row a point (see {@link Columns}); the id column holds
 * the point that the row was made from. Cells of the user's own points can be changed in edit mode.
 */
public class ItemRowModel extends DefaultTableModel {

    private static final long serialVersionUID = 1L;

    private boolean editMode = true;

    public ItemRowModel() {
        for (Columns column : Columns.values()) {
            addColumn(column.getTitle());
        }
    }

    public void setEditMode(boolean value) {
        editMode = value;
    }

    /** The point of a row, or null for no row (-1). */
    public LengthOption getItemAt(int row) {
        return row >= 0 && row < getRowCount() ? (LengthOption) getValueAt(row, Columns.idColumn.getIndex()) : null;
    }

    @Override
    public Class<?> getColumnClass(int column) {
        return Columns.values()[column].getType();
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return editMode && column != Columns.idColumn.getIndex() && column != Columns.editModeColumn.getIndex()
                && getItemAt(row).isEditable();
    }
}

package unnamed;

import javax.swing.table.DefaultTableModel;

/**
 * The rows of an editor frame's table: the frame adds, changes and removes them itself, the user
 * does not edit the cells (the row menu does).
 */
public class RowTableModel extends DefaultTableModel {

    /** The rows of the frame's table, starting with the given data (null for none), under the column names. */
    public RowTableModel(KeyFilter frame, Object[][] data, Object[] columnNames) {
        super(data, columnNames);
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return false;
    }
}

package unnamed;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/** Shows an entry's file name in the downloads table, its whole path as the tool tip. */
public class FileNameRenderer extends DefaultTableCellRenderer {

    private static final long serialVersionUID = 1L;

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        int index = table.convertRowIndexToModel(row);
        setToolTipText(((EntryTableModel) table.getModel()).getEntry(index).getPathString());
        return this;
    }
}

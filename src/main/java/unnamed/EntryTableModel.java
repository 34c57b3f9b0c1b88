/*
 * Adapts a list of download entries to a Swing table: each row reads one entry, and each column is
 * picked by its position in ColumnId.values(), so the column count and order follow that enum. The
 * list is kept by reference, not copied, so after a caller changes the entries it must call reset
 * for the table to redraw. Only the selection column writes back into an entry.
 */
package unnamed;

import java.util.Date;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/** The table model of the downloads table: a row per entry, a column per {@link ColumnId}; only the selection is edited. */
public class EntryTableModel extends AbstractTableModel {

    private static final long serialVersionUID = 1L;

    private final List<DownloadEntry> entries;

    public EntryTableModel(List<DownloadEntry> entries) {
        this.entries = entries;
    }

    /** Tells the table that every row may have changed. */
    public void reset() {
        fireTableDataChanged();
    }

    /** The entry of a model row. */
    public DownloadEntry getEntry(int row) {
        return entries.get(row);
    }

    @Override
    public int getRowCount() {
        return entries.size();
    }

    @Override
    public int getColumnCount() {
        return ColumnId.values().length;
    }

    @Override
    public String getColumnName(int column) {
        return ColumnId.values()[column].getTitle();
    }

    @Override
    public Class<?> getColumnClass(int column) {
        // Boolean columns get the table's checkbox renderer, and Date and EntryState values reach
        // their own renderers instead of being shown as plain text.
        switch (ColumnId.values()[column]) {
            case selectionColumn:
            case filteredColumn:
            case ignoredColumn:
                return Boolean.class;
            case stateColumn:
                return EntryState.class;
            case dateColumn:
                return Date.class;
            default:
                return String.class;
        }
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return column == ColumnId.selectionColumn.getIndex();
    }

    @Override
    public Object getValueAt(int row, int column) {
        DownloadEntry entry = entries.get(row);
        // Paired cases show one value in two columns: both origin columns show the origin, and
        // both project columns show the camera's name.
        switch (ColumnId.values()[column]) {
            case selectionColumn:
                return entry.isSelected();
            case stateColumn:
                return entry.getState();
            case fileNameColumn:
                return entry.getFileName();
            case nameColumn:
                return entry.getName();
            case originColumn:
            case originUserColumn:
                return entry.getOrigin();
            case dateColumn:
                return entry.getDate(false);
            case filteredColumn:
                return entry.isFiltered(false);
            case ignoredColumn:
                return entry.isIgnored();
            case idColumn:
                return entry.getPathString();
            case chargeColumn:
                // A missing task status or camera shows as an empty string rather than null, so a
                // String column never holds null.
                return entry.getTaskStatus() == null ? "" : entry.getTaskStatus().name();
            case projectNameColumn:
            case projectIdColumn:
                return entry.getCamera() == null ? "" : entry.getCamera().getName();
            default:
                return "";
        }
    }

    @Override
    public void setValueAt(Object value, int row, int column) {
        if (column == ColumnId.selectionColumn.getIndex()) {
            // Boolean.TRUE.equals turns null or any non-Boolean value into false, so a bad edit
            // clears the selection instead of throwing.
            entries.get(row).setSelected(Boolean.TRUE.equals(value));
            // Tells the views that this one cell changed, so the checkbox is drawn again.
            fireTableCellUpdated(row, column);
        }
    }
}

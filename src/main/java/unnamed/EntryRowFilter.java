package unnamed;

import javax.swing.RowFilter;

/** The rows that the downloads table shows whatever the user filters: every entry but those the user ignores. */
public class EntryRowFilter extends RowFilter<EntryTableModel, Object> {

    private final DownloadTable table;

    public EntryRowFilter(DownloadTable table) {
        this.table = table;
    }

    @Override
    public boolean include(Entry<? extends EntryTableModel, ? extends Object> row) {
        int index = (Integer) row.getIdentifier();
        return index < table.getEntryCount() && !table.getEntry(index).isFiltered(true);
    }
}

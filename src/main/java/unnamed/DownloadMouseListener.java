package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** The downloads table's mouse: a double click on a row selects or deselects its entry. */
public class DownloadMouseListener extends MouseAdapter {

    private final DownloadTable owner;

    public DownloadMouseListener(DownloadTable owner) {
        this.owner = owner;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        if (e.getClickCount() != 2) {
            return;
        }
        int row = owner.table.rowAtPoint(e.getPoint());
        if (row < 0) {
            return;
        }
        int index = owner.table.convertRowIndexToModel(row);
        DownloadEntry entry = owner.getEntry(index);
        entry.setSelected(!entry.isSelected());
        owner.table.repaint();
    }
}

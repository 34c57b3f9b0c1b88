package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

/**
 * The table of an editor frame's rows: one row at a time is selected, and a right-click selects
 * the cell under the mouse first, so that the frame's row menu acts on that row.
 */
public class EntryTable extends JTable {

    /** The table of the frame's rows; the frame adds its own mouse listener after this one. */
    public EntryTable(KeyFilter frame, TableModel model) {
        super(model);
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                int row = rowAtPoint(e.getPoint());
                int column = columnAtPoint(e.getPoint());
                if (SwingUtilities.isRightMouseButton(e) && row >= 0 && column >= 0) {
                    changeSelection(row, column, false, false);
                }
            }
        });
    }
}

package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

/**
 * The keyframe table of a page editor ({@link KeyframeEditor}): one cell is selected at a time, and a
 * right-click selects the cell under the mouse first, so that the editor's row menu acts on it.
 */
public class KeyframeTable extends JTable {

    private static final long serialVersionUID = 1L;

    public KeyframeTable(KeyframeEditor editor, TableModel model) {
        super(model);
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        setCellSelectionEnabled(true);
        addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                if (!SwingUtilities.isRightMouseButton(e)) {
                    return;
                }
                int row = rowAtPoint(e.getPoint());
                int column = columnAtPoint(e.getPoint());
                if (row >= 0 && column >= 0) {
                    changeSelection(row, column, false, false);
                }
            }
        });
    }
}

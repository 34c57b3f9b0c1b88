package unnamed;

import javax.swing.table.DefaultTableModel;

/** The rows of a page editor's keyframe table ({@link KeyframeEditor}): shown, never edited in place. */
public class KeyframeTableModel extends DefaultTableModel {

    private static final long serialVersionUID = 1L;

    public KeyframeTableModel(KeyframeEditor editor, Object[][] rows, Object[] columnNames) {
        super(rows, columnNames);
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return false;
    }
}

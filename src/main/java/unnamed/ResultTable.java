package unnamed;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * The table of the 4D schedule window's results: one row per schedule found; only its last
 * column, a check box, can be changed.
 */
public class ResultTable extends JTable {

    private final MainWindow window;

    public ResultTable(MainWindow window, DefaultTableModel model) {
        super(model);
        this.window = window;
    }

    public MainWindow getWindow() {
        return window;
    }

    @Override
    public Class<?> getColumnClass(int column) {
        return column == getColumnCount() - 1 ? Boolean.class : String.class;
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return column == getColumnCount() - 1;
    }
}

package unnamed;

import javax.swing.table.DefaultTableModel;

/** The results table of the form mock-up ({@link FormPanel}): its rows and headers; no cell is edited there. */
public class ResultTableModel extends DefaultTableModel {

    private static final long serialVersionUID = 1L;

    /** The rows and headers of the form's table. */
    public ResultTableModel(FormPanel form, Object[][] rows, String[] headers) {
        super(rows, headers);
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return false;
    }
}

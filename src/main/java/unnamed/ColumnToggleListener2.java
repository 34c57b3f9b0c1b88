package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The tick box of one edition column in the edition matrix ({@link ExportFrame}): ticking it shows
 * the column at its normal width, clearing it hides the column.
 */
public class ColumnToggleListener2 implements ActionListener {

    private final ExportFrame frame;
    private final int column;

    public ColumnToggleListener2(ExportFrame frame, int column) {
        this.frame = frame;
        this.column = column;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        frame.setColumnWidths(column, 70, 100);
    }
}

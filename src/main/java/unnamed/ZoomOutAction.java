package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * The 4D schedule window's Zoom out button: draws the time panel's rows lower, and the window lays it out anew.
 */
class ZoomOutAction extends AbstractAction {

    private final MainWindow window;

    ZoomOutAction(MainWindow window, String label, MainWindow parent) {
        super(label);
        this.window = window;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        TimeMath.rowHeight = Math.max(TimeMath.rowHeight - ZoomInAction.STEP, 12);
        window.getSummaryPanel().schedules.table.setRowHeight(TimeMath.rowHeight);
        window.getController().relayout(TimeMath.viewX, TimeMath.viewY, TimeMath.viewWidth, TimeMath.viewHeight,
                TimeMath.rowHeight, TimeMath.columnWidth);
    }
}

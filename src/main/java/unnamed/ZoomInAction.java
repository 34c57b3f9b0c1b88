package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * The 4D schedule window's Zoom in button: draws the time panel's rows higher, and the window lays it out anew.
 */
class ZoomInAction extends AbstractAction {

    /** The pixels that a row grows or shrinks by. */
    static final int STEP = 4;

    private final MainWindow window;

    ZoomInAction(MainWindow window, String label, MainWindow parent) {
        super(label);
        this.window = window;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        TimeMath.rowHeight = Math.min(TimeMath.rowHeight + STEP, 60);
        window.getSummaryPanel().schedules.table.setRowHeight(TimeMath.rowHeight);
        window.getController().relayout(TimeMath.viewX, TimeMath.viewY, TimeMath.viewWidth, TimeMath.viewHeight,
                TimeMath.rowHeight, TimeMath.columnWidth);
    }
}

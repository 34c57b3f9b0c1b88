package unnamed;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/** The mouse on a {@link ScheduleFrame}'s table of time ranges: the frame takes the table's clicks. */
public class TableClickListener implements MouseListener {

    private final ScheduleFrame frame;

    public TableClickListener(ScheduleFrame frame) {
        this.frame = frame;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        frame.mouseClicked(e);
    }

    @Override
    public void mousePressed(MouseEvent e) {
        frame.mousePressed(e);
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        frame.mouseReleased(e);
    }

    @Override
    public void mouseEntered(MouseEvent e) {
        frame.mouseEntered(e);
    }

    @Override
    public void mouseExited(MouseEvent e) {
        frame.mouseExited(e);
    }
}

package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

/**
 * The period check box of a {@link ScheduleFrame}: while it is ticked, the frame shows the start
 * and end buttons of the new time range under it.
 */
public class FlagToggleListener implements ActionListener {

    /** Where the start and end buttons go in the frame's entry panel: under the check box. */
    private static final String PLACE = "cell 1 2";

    private final ScheduleFrame frame;
    private final JPanel panel;

    public FlagToggleListener(ScheduleFrame frame, JPanel panel) {
        this.frame = frame;
        this.panel = panel;
        show(frame.flagCheck.isSelected());
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        show(frame.flagCheck.isSelected());
    }

    private void show(boolean period) {
        if (period) {
            frame.entryPanel.add(panel, PLACE);
        } else {
            frame.entryPanel.remove(panel);
        }
        frame.entryPanel.revalidate();
        frame.entryPanel.repaint();
    }
}

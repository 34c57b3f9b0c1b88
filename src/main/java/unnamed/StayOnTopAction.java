package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** The detection window's toolbar toggle: keeps the window above the others while it is selected. */
class StayOnTopAction extends AbstractAction {

    private final MainFrame2 frame;

    StayOnTopAction(MainFrame2 frame, String label) {
        super(label);
        this.frame = frame;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        frame.setAlwaysOnTop(frame.alwaysOnTopToggle.isSelected());
    }
}

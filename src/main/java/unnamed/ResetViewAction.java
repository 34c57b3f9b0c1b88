package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** The detection window's Reset view button: puts the 3D view back to its projection, centred on the selected shape. */
class ResetViewAction extends AbstractAction {

    private final MainFrame2 frame;

    ResetViewAction(MainFrame2 frame, String label) {
        super(label);
        this.frame = frame;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        frame.viewPanel.resetView();
    }
}

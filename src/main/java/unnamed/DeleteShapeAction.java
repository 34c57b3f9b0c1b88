package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** The detection window's Delete button: deletes the shape of the 3D view once the user confirms (Cancel keeps it). */
class DeleteShapeAction extends AbstractAction {

    private final MainFrame2 frame;

    DeleteShapeAction(MainFrame2 frame, String label) {
        super(label);
        this.frame = frame;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        frame.viewPanel.confirmDelete();
    }
}

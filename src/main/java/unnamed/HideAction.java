package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** The detection window's Hide button: takes the selected shape out of the drawings, and redraws the views. */
class HideAction extends AbstractAction {

    private final MainFrame2 frame;

    HideAction(MainFrame2 frame, String label) {
        super(label);
        this.frame = frame;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ModelNode shape = frame.getSelectedShape();
        if (shape != null) {
            shape.setProperty(PropertyKind.DRAWN, false, true);
            frame.viewPanel.refreshView();
        }
    }
}

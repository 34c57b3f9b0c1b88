package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** The detection window's Show labels button: shows or hides the labels of the shape in the 3D view. */
class ShowLabelsAction extends AbstractAction {

    private final MainFrame2 frame;

    ShowLabelsAction(MainFrame2 frame, String label) {
        super(label);
        this.frame = frame;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        frame.viewPanel.setShowLabels(!frame.viewPanel.isShowLabels());
        frame.viewPanel.refreshView();
    }
}

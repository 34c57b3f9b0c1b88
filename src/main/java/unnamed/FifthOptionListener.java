package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;

/** The detection view's toolbar option that shows or hides the axes the selected shape: it sets the view and redraws it. */
public class FifthOptionListener implements ActionListener {

    private final ToolBarPanel panel;
    private final String command;

    public FifthOptionListener(ToolBarPanel panel, String command) {
        this.panel = panel;
        this.command = command;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        boolean on = ((AbstractButton) e.getSource()).isSelected();
        panel.board.setShowAxes(on);
        panel.board.commitOverlay();
    }
}

package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;

/** The detection view's toolbar option that shows or hides the faces the selected shape: it sets the view and redraws it. */
public class SecondOptionListener implements ActionListener {

    private final ToolBarPanel panel;
    private final String command;

    public SecondOptionListener(ToolBarPanel panel, String command) {
        this.panel = panel;
        this.command = command;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        boolean on = ((AbstractButton) e.getSource()).isSelected();
        panel.board.setShowFaces(on);
        panel.board.commitOverlay();
    }
}

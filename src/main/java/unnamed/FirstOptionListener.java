package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;

/** The detection view's toolbar option that shows or hides the edges the selected shape: it sets the view and redraws it. */
public class FirstOptionListener implements ActionListener {

    private final ToolBarPanel panel;
    private final String command;

    public FirstOptionListener(ToolBarPanel panel, String command) {
        this.panel = panel;
        this.command = command;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        boolean on = ((AbstractButton) e.getSource()).isSelected();
        panel.board.setShowEdges(on);
        panel.board.commitOverlay();
    }
}

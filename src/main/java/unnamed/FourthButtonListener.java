package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The detection view's toolbar button that deletes the selected shape, once the user confirms. */
public class FourthButtonListener implements ActionListener {

    private final ToolBarPanel panel;
    private final String command;

    public FourthButtonListener(ToolBarPanel panel, String command) {
        this.panel = panel;
        this.command = command;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        panel.board.confirmDelete();
    }
}

package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The detection view's toolbar button that sends the selected shape to the detection job. */
public class FirstButtonListener implements ActionListener {

    private final ToolBarPanel panel;
    private final String command;

    public FirstButtonListener(ToolBarPanel panel, String command) {
        this.panel = panel;
        this.command = command;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        panel.board.addSelectionToList();
    }
}

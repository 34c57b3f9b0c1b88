package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The detection view's toolbar button that recalculates the selected shape. */
public class SecondButtonListener implements ActionListener {

    private final ToolBarPanel panel;
    private final String command;

    public SecondButtonListener(ToolBarPanel panel, String command) {
        this.panel = panel;
        this.command = command;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        panel.board.addSelection();
    }
}

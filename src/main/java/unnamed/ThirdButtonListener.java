package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The detection view's toolbar button that takes the selected shape out of the detection. */
public class ThirdButtonListener implements ActionListener {

    private final ToolBarPanel panel;
    private final String command;

    public ThirdButtonListener(ToolBarPanel panel, String command) {
        this.panel = panel;
        this.command = command;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        panel.board.removeSelected();
    }
}

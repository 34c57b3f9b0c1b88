package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The detection view's toolbar button that releases the selected shape that the detection holds. */
public class FifthButtonListener implements ActionListener {

    private final ToolBarPanel panel;
    private final String command;

    public FifthButtonListener(ToolBarPanel panel, String command) {
        this.panel = panel;
        this.command = command;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        panel.board.releaseSelected();
    }
}

package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

/**
 * The right arrow of the main window's split pane divider: the split pane brings the pages back, then the divider
 * bar offers the left arrow again.
 */
public class RightDividerListener implements ActionListener {

    private final DividerToolbar toolbar;

    public RightDividerListener(DividerToolbar toolbar, AppContext6 context, String command, JButton button) {
        this.toolbar = toolbar;
        button.setActionCommand(command);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        toolbar.rightDividerButton.setVisible(false);
        toolbar.leftDividerButton.setVisible(true);
    }
}

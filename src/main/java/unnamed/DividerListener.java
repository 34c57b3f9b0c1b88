package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

/**
 * The left arrow of the main window's split pane divider: the split pane gives the views the whole width, then the
 * divider bar offers the right arrow, which brings the pages back.
 */
public class DividerListener implements ActionListener {

    private final DividerToolbar toolbar;

    public DividerListener(DividerToolbar toolbar, AppContext6 context, String command, JButton button) {
        this.toolbar = toolbar;
        button.setActionCommand(command);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        toolbar.leftDividerButton.setVisible(false);
        toolbar.rightDividerButton.setVisible(true);
    }
}

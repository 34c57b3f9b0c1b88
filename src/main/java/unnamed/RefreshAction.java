package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * The 4D schedule window's clock button: shows the clock's window, where the user sets how
 * often the time moves on.
 */
class RefreshAction extends AbstractAction {

    private final MainWindow window;

    RefreshAction(MainWindow window, String label) {
        super(label);
        this.window = window;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        window.refreshController.setLocationRelativeTo(window);
        window.refreshController.setVisible(true);
    }
}

package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * The 4D schedule window's toolbar toggle: keeps the window above the others while it is selected.
 */
class AlwaysOnTopAction extends AbstractAction {

    private final MainWindow window;

    AlwaysOnTopAction(MainWindow window, String label, MainWindow parent) {
        super(label);
        this.window = window;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        window.setAlwaysOnTop(window.alwaysOnTopToggle.isSelected());
    }
}

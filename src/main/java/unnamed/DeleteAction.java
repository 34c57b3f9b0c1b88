package unnamed;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.text.JTextComponent;

/**
 * The 4D schedule window's Delete button: deletes the selected text of the field that has the focus.
 */
class DeleteAction extends AbstractAction {

    private final MainWindow window;

    DeleteAction(MainWindow window, String label) {
        super(label);
        this.window = window;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Component focused = KeyboardFocusManager.getCurrentKeyboardFocusManager().getPermanentFocusOwner();
        // Only a text component inside this window is edited. A focus elsewhere makes the button
        // do nothing. With no selection, nothing is removed.
        if (focused instanceof JTextComponent && window.isAncestorOf(focused)) {
            ((JTextComponent) focused).replaceSelection("");
        }
    }
}

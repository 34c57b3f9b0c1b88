package unnamed;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

/**
 * A button of the 4D schedule window that hands a transfer (copy, cut, paste) to the field or
 * table of the window that has the focus.
 */
class FocusTransferAction extends AbstractAction {

    private final MainWindow window;
    private final Action transfer;

    FocusTransferAction(MainWindow window, String label, Action transfer) {
        super(label);
        this.window = window;
        this.transfer = transfer;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Component focused = KeyboardFocusManager.getCurrentKeyboardFocusManager().getPermanentFocusOwner();
        if (focused != null && window.isAncestorOf(focused)) {
            transfer.actionPerformed(new ActionEvent(focused, ActionEvent.ACTION_PERFORMED, null));
        }
    }
}

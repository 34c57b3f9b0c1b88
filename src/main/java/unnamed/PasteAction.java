package unnamed;

import javax.swing.TransferHandler;

/**
 * The 4D schedule window's Paste button: pastes into the field or table that has the focus.
 */
class PasteAction extends FocusTransferAction {

    PasteAction(MainWindow window, String label) {
        super(window, label, TransferHandler.getPasteAction());
    }
}

package unnamed;

import javax.swing.TransferHandler;

/**
 * The 4D schedule window's Cut button: cuts the selection of the field or table that has the focus.
 */
class CutAction extends FocusTransferAction {

    CutAction(MainWindow window, String label) {
        super(window, label, TransferHandler.getCutAction());
    }
}

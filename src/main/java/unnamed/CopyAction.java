package unnamed;

import javax.swing.TransferHandler;

/**
 * The 4D schedule window's Copy button: copies the selection of the field or table that has the focus.
 */
class CopyAction extends FocusTransferAction {

    CopyAction(MainWindow window, String label) {
        super(window, label, TransferHandler.getCopyAction());
    }
}

/*
 * Whenever the import dialog's path field text changes, its inputs are checked again; inserts and
 * removals both go through changedUpdate, which queues the dialog's validation on the event
 * dispatch thread.
 */
package unnamed;

import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/** Checks the import dialog's fields again each time the image's path changes. */
public class PathFieldListener implements DocumentListener {

    private final ImageImportDialog dialog;

    public PathFieldListener(ImageImportDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void insertUpdate(DocumentEvent e) {
        changedUpdate(e);
    }

    @Override
    public void removeUpdate(DocumentEvent e) {
        changedUpdate(e);
    }

    @Override
    public void changedUpdate(DocumentEvent e) {
        // Queued with invokeLater rather than called directly, so the check runs only after the
        // document has finished notifying its listeners of this edit.
        SwingUtilities.invokeLater(dialog::validateInputs);
    }
}

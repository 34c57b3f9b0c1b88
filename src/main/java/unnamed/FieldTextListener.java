package unnamed;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Follows the key typed into the offline activation step ({@link ServerKeyDialog}): its OK button
 * is enabled while the field holds a key, and disabled while the field is blank.
 */
public class FieldTextListener implements DocumentListener {

    private final ServerKeyDialog dialog;

    public FieldTextListener(ServerKeyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void insertUpdate(DocumentEvent e) {
        updateOkButton(dialog);
    }

    @Override
    public void removeUpdate(DocumentEvent e) {
        updateOkButton(dialog);
    }

    @Override
    public void changedUpdate(DocumentEvent e) {
        updateOkButton(dialog);
    }

    /** Enables the dialog's OK button when its key field holds a key (the button may not be made yet). */
    static void updateOkButton(ServerKeyDialog dialog) {
        if (dialog.okButton != null && dialog.keyTextField != null) {
            dialog.okButton.setEnabled(!dialog.keyTextField.getText().isBlank());
        }
    }
}

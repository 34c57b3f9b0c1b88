package unnamed;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Selects the whole key of the offline activation step ({@link ServerKeyDialog}) when its field
 * gets the focus, so that a typed or pasted key replaces the sample key, and lets the key be
 * confirmed once the field holds one.
 */
public class FieldFocusListener extends FocusAdapter {

    private final ServerKeyDialog dialog;

    public FieldFocusListener(ServerKeyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void focusGained(FocusEvent e) {
        dialog.keyTextField.selectAll();
    }

    @Override
    public void focusLost(FocusEvent e) {
        FieldTextListener.updateOkButton(dialog);
    }
}

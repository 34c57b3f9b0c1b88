package unnamed;

import javax.swing.InputVerifier;
import javax.swing.JComponent;

/** Checks the import dialog's fields as the user leaves one: a coordinate that is no number keeps the focus. */
public class FieldVerifier extends InputVerifier {

    private final ImageImportDialog dialog;

    public FieldVerifier(ImageImportDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean verify(JComponent input) {
        try {
            dialog.validateInputs();
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}

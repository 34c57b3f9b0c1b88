package unnamed;

import javax.swing.JDialog;
import javax.swing.JPanel;

/** The content panel of a dialog, named after it (so that tools and tests find the dialog's fields). */
public class DialogContentPanel extends JPanel {

    private static final long serialVersionUID = 1L;

    public DialogContentPanel(JDialog dialog) {
        setName(dialog.getClass().getSimpleName() + ".content");
    }
}

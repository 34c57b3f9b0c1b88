package unnamed;

import javax.swing.JPanel;

/**
 * An empty panel that keeps the place of options a dialog does not offer yet, so that its layout stays as designed.
 */
public class PlaceholderPanel extends JPanel {

    private static final long serialVersionUID = 1L;

    public PlaceholderPanel() {
        setOpaque(false);
    }
}

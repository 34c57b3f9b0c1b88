package unnamed;

import javax.swing.JPanel;

/**
 * The position fields of a page editor ({@link KeyframeEditor}): x, y, z in display coordinates and
 * the page's mode, which the editor lays out in it; the editor's "Change position" box shows and hides it.
 */
public class PositionPanel extends JPanel {

    private static final long serialVersionUID = 1L;

    /** The panel of the editor's position fields; the editor fills it. */
    public PositionPanel(KeyframeEditor editor) {
    }
}

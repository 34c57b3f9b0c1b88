package unnamed;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

/**
 * The first label of a {@link NodeRenderer} row: a recorder's status icon, its status as tooltip,
 * greyed while the recorder is idle; no icon unless marked.
 */
public class StatusLabel extends JLabel {

    private static final long serialVersionUID = 1L;

    private final ImageIcon statusIcon;

    /** A label of the owner's rows, showing the icon when marked. */
    public StatusLabel(NodeRenderer owner, ImageIcon icon) {
        this.statusIcon = icon;
    }

    /** The status of the recorder's document, shown as the label's tooltip. */
    public void setStatus(String status) {
        setToolTipText(status);
    }

    /** An active recorder's icon shows in full, an idle one's greyed. */
    public void setActive(boolean active) {
        setEnabled(active);
    }

    /** A marked row shows the status icon, another none. */
    public void setMarked(boolean marked) {
        setIcon(marked ? statusIcon : null);
    }
}

package unnamed;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.ToolTipManager;

/**
 * The mouse on the project chooser's info icon: while it rests there the icon's tooltip (the
 * project's details) stays up, and a click shows the details in a message box.
 */
public class InfoLabelListener extends MouseAdapter {

    /** How long the details stay up while the mouse rests on the icon, in milliseconds. */
    static final int DISMISS_DELAY = 60000;

    private final Component owner;
    private int savedDismissDelay = -1;

    public InfoLabelListener(Component owner) {
        this.owner = owner;
    }

    @Override
    public void mouseEntered(MouseEvent e) {
        ToolTipManager manager = ToolTipManager.sharedInstance();
        if (savedDismissDelay < 0) {
            savedDismissDelay = manager.getDismissDelay();
        }
        manager.setDismissDelay(DISMISS_DELAY);
    }

    @Override
    public void mouseExited(MouseEvent e) {
        if (savedDismissDelay >= 0) {
            ToolTipManager.sharedInstance().setDismissDelay(savedDismissDelay);
            savedDismissDelay = -1;
        }
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        if (!(e.getComponent() instanceof JComponent)) {
            return;
        }
        JComponent label = (JComponent) e.getComponent();
        String details = label.getToolTipText();
        if (label.isVisible() && details != null && !details.isEmpty()) {
            JOptionPane.showMessageDialog(owner, details, null, JOptionPane.INFORMATION_MESSAGE);
        }
    }
}

package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * The help button of an editor frame: shows the frame's help, the text that the button carries as
 * its tooltip, in a message over the frame.
 */
public class HelpAction extends AbstractAction {

    private final JFrame frame;

    public HelpAction(JFrame frame, String label) {
        super(label);
        this.frame = frame;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        String help = ((JComponent) e.getSource()).getToolTipText();
        JOptionPane.showMessageDialog(frame, help, frame.getTitle(), JOptionPane.INFORMATION_MESSAGE);
    }
}

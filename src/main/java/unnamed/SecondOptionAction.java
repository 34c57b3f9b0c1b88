package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;

/** The shape table window's second option, kept on the window; the side view draws anew. */
public class SecondOptionAction extends AbstractAction {

    private static final long serialVersionUID = 1L;

    private final MainFrame frame;

    public SecondOptionAction(MainFrame frame, String name) {
        super(name);
        this.frame = frame;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        frame.setShowSecondOption(((AbstractButton) e.getSource()).isSelected());
        frame.refreshSelection(true);
    }
}

package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;

/** The shape table window's first option: whether its side view shows the selected shape itself. */
public class FirstOptionAction extends AbstractAction {

    private static final long serialVersionUID = 1L;

    private final MainFrame frame;

    public FirstOptionAction(MainFrame frame, String name) {
        super(name);
        this.frame = frame;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        frame.setIncludeSelection(((AbstractButton) e.getSource()).isSelected());
        frame.refreshSelection(true);
    }
}

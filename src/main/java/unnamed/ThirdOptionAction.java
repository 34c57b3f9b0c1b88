package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;

/** The shape table window's third option: whether its side view shows the selected shape's parent too. */
public class ThirdOptionAction extends AbstractAction {

    private static final long serialVersionUID = 1L;

    private final MainFrame frame;

    public ThirdOptionAction(MainFrame frame, String name) {
        super(name);
        this.frame = frame;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        frame.setIncludeParent(((AbstractButton) e.getSource()).isSelected());
        frame.refreshSelection(true);
    }
}

package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** Reads the shape table window's rows anew from the open model. */
public class ReloadAction extends AbstractAction {

    private static final long serialVersionUID = 1L;

    private final MainFrame frame;

    public ReloadAction(MainFrame frame, String name) {
        super(name);
        this.frame = frame;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        frame.controller.reload();
    }
}

package unnamed;

import java.awt.Component;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

/**
 * The panel of a tool that sits in a dialog (a tab of it): its controls are stacked along an
 * axis, and each time it is shown it brings them up to date with the tool's state.
 */
public class ToolDialog extends JPanel {

    private static final long serialVersionUID = 1L;

    private final Component owner;

    /**
     * @param owner  the component the tool belongs to; it gets the focus back when the tool is dismissed
     * @param axis   {@link BoxLayout#X_AXIS} or {@link BoxLayout#Y_AXIS}
     * @param onShow brings the controls up to date; it runs each time the panel is shown
     */
    public ToolDialog(Component owner, int axis, Runnable onShow) {
        this.owner = owner;
        setLayout(new BoxLayout(this, axis));
        addComponentListener(new ComponentAdapter() {
            @Override
            public void componentShown(ComponentEvent e) {
                onShow.run();
            }
        });
    }

    /** Hides the tool and gives the focus back to its owner. */
    public void dismiss() {
        setVisible(false);
        if (owner != null) {
            owner.requestFocusInWindow();
        }
    }
}

package unnamed;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * The component listener of a command frame: when the frame is resized, the runner's views are drawn anew.
 */
public class CommandFrameListener extends ComponentAdapter {

    private final CommandFrame frame;
    private final AppContext6 context;

    public CommandFrameListener(CommandFrame frame, AppContext6 context) {
        this.frame = frame;
        this.context = context;
    }

    @Override
    public void componentResized(ComponentEvent e) {
        if (frame.isShowing()) {
            context.getModel().refreshAll();
        }
    }
}

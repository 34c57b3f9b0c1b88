package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** Shows the detection window's selection anew in its views when the window comes back to the front. */
public class FrameFocusListener extends WindowAdapter {

    private final MainFrame2 frame;

    public FrameFocusListener(MainFrame2 frame) {
        this.frame = frame;
    }

    @Override
    public void windowGainedFocus(WindowEvent e) {
        frame.updateSelection();
    }
}

package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** Draws the shape table window's side view anew when the window comes back to the front. */
public class WindowFocusAdapter extends WindowAdapter {

    private final MainFrame frame;

    public WindowFocusAdapter(MainFrame frame) {
        this.frame = frame;
    }

    @Override
    public void windowGainedFocus(WindowEvent e) {
        frame.refreshSelection(true);
    }
}

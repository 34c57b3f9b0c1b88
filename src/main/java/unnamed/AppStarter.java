package unnamed;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Opens the edition matrix window of {@link ExportFrame#main} on the event thread: builds the
 * frame and its table and shows it. Cancel or Escape, which hide the frame, dispose of it, so
 * that the tool ends.
 */
public class AppStarter implements Runnable {

    @Override
    public void run() {
        ExportFrame opened = new ExportFrame();
        opened.rebuildTable();
        opened.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentHidden(ComponentEvent e) {
                opened.dispose();
            }
        });
        opened.setLocationRelativeTo(null);
        opened.setVisible(true);
    }
}

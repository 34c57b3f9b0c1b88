package unnamed;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/** Shows the report of each file of the tag-element window's last import whose lines fail a check. */
public class ProgressRunner {

    private final JFrame frame;
    private final TreeController controller;

    public ProgressRunner(JFrame frame, TreeController controller) {
        this.frame = frame;
        this.controller = controller;
    }

    /** Opens the reports on the event thread. */
    public void start() {
        SwingUtilities.invokeLater(() -> {
            for (Entropy file : controller.getSelection()) {
                new FileReportDialog(frame, file).show();
            }
        });
    }
}

package unnamed;

import java.awt.Component;

import javax.swing.JFrame;
import javax.swing.WindowConstants;

/**
 * The main window of a runner, titled with the open project.
 */
public class Gui {

    private final JFrame frame;

    public Gui(AppContext3 runner, ModelContext model) {
        frame = new JFrame(model.getProject().getName() + " - " + app.Environment.getInstance().getProduct().getName());
        frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        frame.addWindowListener(new java.awt.event.WindowAdapter() {
            @Override
            public void windowClosed(java.awt.event.WindowEvent e) {
                runner.stop();
            }
        });
        frame.setSize(800, 600);
        frame.setLocationRelativeTo(null);
    }

    public Component getComponent() {
        return frame;
    }

    void show() {
        frame.setVisible(true);
    }
}

package unnamed;

import java.awt.Component;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.WindowConstants;

/**
 * The main window of a runner, titled with the open project; its help menu tells about the project.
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
        JMenu help = new JMenu(Messages.get("gui.menu.help"));
        JMenuItem about = new JMenuItem(Messages.get("gui.menu.about"));
        about.addActionListener(e -> new InfoDialog(runner, frame, AppSession.getCurrent()).setVisible(true));
        help.add(about);
        JMenuBar menuBar = new JMenuBar();
        menuBar.add(help);
        frame.setJMenuBar(menuBar);
        frame.setSize(800, 600);
        frame.setLocationRelativeTo(null);
    }

    /** Lays the window out and draws it anew, in the current locale's texts. */
    public void refresh() {
        javax.swing.SwingUtilities.updateComponentTreeUI(frame);
        frame.repaint();
    }

    /** The view's name: its window's title. */
    public String getName() {
        return frame.getTitle();
    }

    public Component getComponent() {
        return frame;
    }

    void show() {
        frame.setVisible(true);
    }
}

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
        JMenu tools = new JMenu(Messages.get("gui.menu.tools"));
        JMenuItem schedule = new JMenuItem(Messages.get("gui.menu.schedule"));
        schedule.addActionListener(e -> {
            MainWindow window = MainWindow.getInstance();
            (window != null ? window : new MainWindow(runner, loadSettings(SCHEDULE_SETTINGS))).setVisible(true);
        });
        tools.add(schedule);
        JMenuItem collision = new JMenuItem(Messages.get("gui.menu.collision"));
        collision.addActionListener(e -> CollisionDialog.showFor(frame, SessionConfig.getInstance()));
        tools.add(collision);
        JMenuBar menuBar = new JMenuBar();
        menuBar.add(help);
        menuBar.add(tools);
        frame.setJMenuBar(menuBar);
        frame.setSize(800, 600);
        frame.setLocationRelativeTo(null);
    }

    /** The resource that holds the 4D schedule window's settings: the icon paths of its buttons by key. */
    static final String SCHEDULE_SETTINGS = "my4d.properties";

    /** The settings of a resource of properties; none when it cannot be read. */
    static PropertyMap loadSettings(String resource) {
        PropertyMap settings = new PropertyMap();
        java.util.Properties properties = new java.util.Properties();
        try (java.io.InputStream in = Gui.class.getClassLoader().getResourceAsStream(resource)) {
            properties.load(in);
        } catch (java.io.IOException e) {
            Log.log.error(resource + ": " + Log.stackTrace(e));
        }
        properties.forEach((key, value) -> settings.put(key.toString(), value));
        return settings;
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

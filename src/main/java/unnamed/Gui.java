package unnamed;

import java.awt.Component;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

/**
 * The main window of a runner, titled with the open project; its help menu tells about the project.
 * Its centre holds the site's pages beside the docked views (the runner's 3D view, panorama windows).
 */
public class Gui {

    private final CommandFrame frame;
    /** The notification area: the cards that the shared documents' notices post, beside the window's content. */
    private final PanelCallback notificationArea = new PanelCallback();

    public Gui(AppContext3 runner, ModelContext model) {
        frame = new CommandFrame(new AppContext6(runner, null, null),
                model.getProject().getName() + " - " + app.Environment.getInstance().getProduct().getName());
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
        schedule.addActionListener(e -> scheduleWindow(runner).setVisible(true));
        tools.add(schedule);
        JMenuItem collision = new JMenuItem(Messages.get("gui.menu.collision"));
        collision.addActionListener(e -> CollisionDialog.showFor(frame, SessionConfig.getInstance()));
        tools.add(collision);
        JMenuItem shapeTable = new JMenuItem(Messages.get("gui.menu.shapeTable"));
        shapeTable.addActionListener(e -> new MainFrame(runner, runner.getProperties(), model.getProject().getName(), new PropertyMap()).showWindow(true));
        tools.add(shapeTable);
        JMenuItem record = new JMenuItem(Messages.get("gui.menu.record"));
        record.addActionListener(e -> new RecordDialog(frame));
        tools.add(record);
        JMenuItem tagElements = new JMenuItem(Messages.get("gui.menu.tagElements"));
        tagElements.addActionListener(e -> MainWindow2.launch(AppContext5.getInstance()));
        tools.add(tagElements);
        JMenu edit = new JMenu(Messages.get("gui.menu.edit"));
        JMenuItem preferences = new JMenuItem(Messages.get("gui.menu.preferences"));
        preferences.addActionListener(e -> new PreferencesDialog(frame, frame.commandHandler).showDialog());
        edit.add(preferences);
        JMenu file = new JMenu(Messages.get("gui.menu.file"));
        JMenuItem shared = new JMenuItem(Messages.get("gui.menu.shared"));
        shared.addActionListener(e -> ImportDialog.show(runner));
        file.add(shared);
        JMenuItem project = new JMenuItem(Messages.get("gui.menu.project"));
        project.addActionListener(e -> new ProjectDialog(frame, PatchManager.getInstance().current()).showModal());
        file.add(project);
        JMenuBar menuBar = new JMenuBar();
        menuBar.add(help);
        menuBar.add(tools);
        menuBar.add(file); // File and Edit after Help and Tools, which keep their places (0 and 1)
        menuBar.add(edit);
        frame.setJMenuBar(menuBar);
        frame.getContentPane().add(notificationArea.getComponent(), java.awt.BorderLayout.EAST);
        StatusBar status = new StatusBar(); // the status line: messages such as a feature's absence, in red
        AppContext4.getContext().setStatusBar(status);
        frame.getContentPane().add(status, java.awt.BorderLayout.SOUTH);
        // the centre: the pages on the left, the docked views (the runner's panel host) on the right
        javax.swing.JSplitPane split = new javax.swing.JSplitPane(javax.swing.JSplitPane.HORIZONTAL_SPLIT,
                pageArea, runner.getPanelHost().placeIn(runner, frame));
        split.setResizeWeight(0.5);
        frame.getContentPane().add(split, java.awt.BorderLayout.CENTER);
        runner.showPages(pageArea); // the project's home page
        frame.setSize(800, 600);
        frame.setLocationRelativeTo(null);
        split.setDividerLocation(frame.getWidth() / 2); // pages and views share the window's width
    }

    /** The resource that holds the 4D schedule window's settings: the icon paths of its buttons by key. */
    static final String SCHEDULE_SETTINGS = "my4d.properties";

    /** The 4D schedule window: the one open, else a new one on the runner (on a new runner where none runs). */
    static MainWindow scheduleWindow(AppContext3 runner) {
        MainWindow window = MainWindow.getInstance();
        return window != null ? window : new MainWindow(runner != null ? runner : new AppContext3(), loadSettings(SCHEDULE_SETTINGS));
    }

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

    /** The window's frame, which passes its action commands to the runner's commands. */
    public CommandFrame getCommandFrame() {
        return frame;
    }

    public JFrame getFrame() {
        return frame;
    }

    /** The page area: the page panel shows the site's pages and plans there. */
    private final javax.swing.JPanel pageArea = new javax.swing.JPanel(new java.awt.BorderLayout());

    public javax.swing.JPanel getPageArea() {
        return pageArea;
    }

    /** The window's notification area, a list of cards. */
    public PanelCallback getNotificationArea() {
        return notificationArea;
    }

    void show() {
        frame.setVisible(true);
    }
}

package unnamed;

import app.Environment;

import geometry.Transform;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.swing.Box;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;

/**
 * The main window of a runner, titled with the open project; its help menu tells about the project.
 * Its centre holds the site's pages beside the docked views (the runner's 3D view, panorama windows).
 */
public class Gui {

    private final CommandFrame frame;
    /** The notification area: the cards that the shared documents' notices post, beside the window's content. */
    private final PanelCallback notificationArea = new PanelCallback();
    private final AppContext3 runner;
    /** The centre: the bars above the split pane of the pages and the docked views. */
    private final JPanel centre = new JPanel(new BorderLayout());
    private JSplitPane split;
    /** The window's 3D view panels, docked or not, taken from the panel host when the window shows. */
    private final List<ViewPanel> viewPanels = new ArrayList<>();
    private DividerToolbar dividerToolbar;
    private boolean viewToggled;

    public Gui(AppContext3 runner, ModelContext model) {
        this.runner = runner;
        frame = new CommandFrame(runner.getWindowContext(),
                model.getProject().getName() + " - " + Environment.getInstance().getProduct().getName());
        frame.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                runner.saveWindows(); // the windows open now open again at the project's next start
            }

            @Override
            public void windowClosed(WindowEvent e) {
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
        JMenuItem detection = new JMenuItem(Messages.get("gui.menu.detection"));
        detection.addActionListener(e -> {
            if (SimConfig.settings == null || SimConfig.settings.isEmpty()) {
                SimConfig.applySettings(detectionDefaults());
            }
            MainFrame2 open = MainFrame2.getInstance();
            if (open != null && open.isDisplayable()) {
                open.showWindow(true);
                return;
            }
            new MainFrame2(runner, runner.getProperties(), model.getProject().getName(), new PropertyMap()).showWindow(true);
        });
        tools.add(detection);
        JMenu edit = new JMenu(Messages.get("gui.menu.edit"));
        JMenuItem preferences = new JMenuItem(Messages.get("gui.menu.preferences"));
        preferences.addActionListener(e -> new PreferencesDialog(frame, frame.commandHandler).showDialog());
        preferences.setActionCommand("preferences"); // the divider bar's action button runs it
        edit.add(preferences);
        JMenu file = new JMenu(Messages.get("gui.menu.file"));
        JMenuItem shared = new JMenuItem(Messages.get("gui.menu.shared"));
        shared.addActionListener(e -> ImportDialog.show(runner));
        file.add(shared);
        JMenuItem project = new JMenuItem(Messages.get("gui.menu.project"));
        project.addActionListener(e -> new ProjectDialog(frame, PatchManager.getInstance().current()).showModal());
        file.add(project);
        JMenuItem importPanorama = new JMenuItem(Messages.get("gui.menu.importPanorama"));
        importPanorama.addActionListener(e -> new ImageImportDialog(frame, new Transform(MatOps.identity()), ScanType.PANO, null));
        file.add(importPanorama);
        JMenuItem importFiles = new JMenuItem(Messages.get("gui.menu.importFiles")); // CAD and archive import
        importFiles.addActionListener(e -> ImportFilesDialog.showImportDialog(frame, runner, AppSession.getCurrent()));
        file.add(importFiles);
        JMenuItem publish = new JMenuItem(Messages.get("gui.menu.publish")); // the open model's selected group, else its root
        publish.addActionListener(e -> {
            ItemBuilder root = model.getModel().getWorkspace().getRoot();
            ItemBuilder selected = model.getCatalog().getSelected(false);
            new FileActionDialog(frame, runner.getSession().getAccount(), selected == null ? root : selected).showAndGetResult();
        });
        file.add(publish);
        JMenuBar menuBar = new JMenuBar();
        menuBar.add(help);
        menuBar.add(tools);
        menuBar.add(file); // File and Edit after Help and Tools, which keep their places (0 and 1)
        menuBar.add(edit);
        frame.setJMenuBar(menuBar);
        frame.getContentPane().add(notificationArea.getComponent(), BorderLayout.EAST);
        StatusBar status = new StatusBar(); // the status line: messages such as a feature's absence, in red
        AppContext4.getContext().setStatusBar(status);
        frame.getContentPane().add(status, BorderLayout.SOUTH);
        // the centre: the pages on the left, the docked views (the runner's panel host) on the right
        split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,
                pageArea, runner.getPanelHost().placeIn(runner, frame));
        split.setResizeWeight(0.5);
        split.setOneTouchExpandable(true); // the divider's arrows, which the divider bar takes over
        centre.add(split, BorderLayout.CENTER);
        frame.getContentPane().add(centre, BorderLayout.CENTER);
        runner.showPages(pageArea); // the project's home page
        frame.setSize(1280, 900);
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
        Properties properties = new Properties();
        try (InputStream in = Gui.class.getClassLoader().getResourceAsStream(resource)) {
            properties.load(in);
        } catch (IOException e) {
            Log.log.error(resource + ": " + Log.stackTrace(e));
        }
        properties.forEach((key, value) -> settings.put(key.toString(), value));
        return settings;
    }

    /** Lays the window out and draws it anew, in the current locale's texts. */
    public void refresh() {
        SwingUtilities.updateComponentTreeUI(frame);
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
    private final JPanel pageArea = new JPanel(new BorderLayout());

    public JPanel getPageArea() {
        return pageArea;
    }

    /** The window's notification area, a list of cards. */
    public PanelCallback getNotificationArea() {
        return notificationArea;
    }

    void show() {
        addBars();
        frame.setVisible(true);
    }

    /** The size in pixels of the bars' square buttons. */
    static final int BAR_BUTTON_SIZE = 32;

    /**
     * Puts the bars above the split pane, once the runner has docked its views: the divider bar (layout, dock,
     * panels, view), the creation modes, the mode options, the X/Y/Z snap toggles and the nudges in one row, the 3D
     * tools in a row below: each row as high as its highest bar.
     */
    private void addBars() {
        runner.getPanelHost().getPanels().stream().filter(ViewPanel.class::isInstance).map(ViewPanel.class::cast)
                .forEach(viewPanels::add);
        AppContext6 context = runner.getWindowContext();
        JPanel modes = new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 0));
        JPanel tools = new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 0));
        dividerToolbar = new DividerToolbar(context, BAR_BUTTON_SIZE);
        dividerToolbar.hookDividerButtons();
        modes.add(dividerToolbar);
        modes.add(new RadioModePanel(context, BAR_BUTTON_SIZE));
        modes.add(new OptionsPanel3(context, BAR_BUTTON_SIZE));
        tools.add(new ToolbarPanel(context, BAR_BUTTON_SIZE));
        modes.add(new TogglePanel(runner));
        modes.add(new StepPanel(runner, frame, "steps", 0, 0));
        bars = Box.createVerticalBox();
        bars.add(modes);
        bars.add(tools);
        centre.add(bars, BorderLayout.NORTH);
    }

    /** The rows of bars above the split pane; null before the window shows. */
    private Box bars;

    /** Brings each bar up to date with the window, the scene overlay and the selection. */
    public void refreshBars() {
        if (bars == null) {
            return;
        }
        for (Component row : bars.getComponents()) {
            for (Component bar : ((Container) row).getComponents()) {
                if (bar instanceof BasePanel) {
                    ((BasePanel) bar).refresh();
                } else if (bar instanceof TogglePanel) {
                    ((TogglePanel) bar).refresh();
                }
            }
        }
    }

    /** The split pane of the pages and the docked views. */
    public JSplitPane getSplitPane() {
        return split;
    }

    /** The bar of the split pane's layout, the 3D view's dock and the panels; null before the window shows. */
    public DividerToolbar getDividerToolbar() {
        return dividerToolbar;
    }

    /** The window's 3D view panels, docked or not. */
    public List<ViewPanel> getViewPanels() {
        return viewPanels;
    }

    /** True while the first 3D view is docked beside the pages. */
    public boolean getState() {
        return !viewPanels.isEmpty() && viewPanels.get(0).getDockParent() != null;
    }

    /** The 3D view while it is docked, else the plan. */
    public ViewMode getViewMode() {
        return getState() ? ViewMode.VIEW3D : ViewMode.TOP_VIEW;
    }

    /** Docks the first 3D view for VIEW3D and undocks it for another mode; the dock toggle follows. */
    public void setViewMode(ViewMode mode) {
        boolean docked = mode == ViewMode.VIEW3D;
        if (!viewPanels.isEmpty() && docked != getState()) {
            if (docked) {
                viewPanels.get(0).dock();
            } else {
                viewPanels.get(0).undock();
            }
        }
        if (dividerToolbar != null) {
            dividerToolbar.setDockSelected(getState());
        }
    }

    /** Shows or hides the pages beside the views. */
    public void togglePanels() {
        pageArea.setVisible(!pageArea.isVisible());
        split.resetToPreferredSizes();
    }

    /** Lays the pages above the views (selected) or beside them. */
    public void setLayoutSelected(boolean selected) {
        split.setOrientation(selected ? JSplitPane.VERTICAL_SPLIT : JSplitPane.HORIZONTAL_SPLIT);
    }

    /** Stretches the views over the whole window, or shares it with the pages again. */
    public void toggleView() {
        viewToggled = !viewToggled;
        if (viewToggled) {
            split.setDividerLocation(0);
        } else {
            split.setDividerLocation(0.5);
        }
    }

    /** True while the views are stretched over the whole window. */
    public boolean isViewToggled() {
        return viewToggled;
    }

    /** True when the edition's licence was validated. */
    public boolean isUnlocked() {
        return LevelValidator.isValid();
    }

    /** The detail that the runner's 3D views draw with. */
    public DetailLevel getDetailLevel() {
        return runner.getDetailLevel();
    }

    /** Has the runner carry an action out; its handler's answer. */
    public Object execute(ActionType type, Object argument) {
        return runner.perform(type, argument);
    }

    /** The detection window's table settings (SimConfig's columns), as {@code detection.properties} gives them. */
    private static PropertyMap detectionDefaults() {
        Properties defaults = new Properties();
        try (InputStream in = Gui.class.getResourceAsStream("/detection.properties")) {
            if (in != null) {
                defaults.load(in);
            }
        } catch (IOException e) {
            Log.log.warn(Log.stackTrace(e));
        }
        PropertyMap settings = new PropertyMap();
        defaults.forEach((key, value) -> settings.put((String) key, value));
        return settings;
    }
}

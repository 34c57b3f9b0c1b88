package unnamed;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.WindowConstants;

import bibliothek.gui.DockController;
import bibliothek.gui.dock.SplitDockStation;

/**
 * The host of the main window's docked panels: a docking controller and the station of the
 * panels. Until the main window places the station beside its pages, the station lies in a
 * window of its own, which shows while a panel is docked there.
 */
public class PanelHost {

    private final DockController controller = new DockController();
    private final SplitDockStation station = new SplitDockStation();
    private final JFrame window = new JFrame();
    /** The runner whose main window holds the station; null while the station has its own window. */
    private AppContext3 runner;
    private ViewSettingsDialog settingsDialog;

    /** A host whose window opens over the main window (null: none yet). */
    public PanelHost(Window mainWindow) {
        controller.setRootWindow(window);
        controller.add(station);
        // the layer that the station paints over its panels (while one is dragged) cuts no hole into the 3D views' canvases
        for (Component layer : station.getComponents()) {
            if (layer != station.getBasePane()) {
                layer.setMixingCutoutShape(new Rectangle());
            }
        }
        window.setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
        window.getContentPane().add(station.getComponent());
        window.setSize(900, 600);
        window.setLocationRelativeTo(mainWindow);
    }

    /**
     * Puts the station into the runner's main window, from then on the panels' place: the own
     * window gives it up and the controller's root window is the main frame. Returns the
     * station's component for the main window to lay out.
     */
    public Component placeIn(AppContext3 runner, JFrame mainFrame) {
        this.runner = runner;
        window.setVisible(false);
        window.getContentPane().remove(station.getComponent());
        controller.setRootWindow(mainFrame);
        return station.getComponent();
    }

    /** True once the station lies in the main window. */
    public boolean isInMainWindow() {
        return runner != null;
    }

    /** The 3D views' settings dialog of the main window: one, made when first asked, on the main frame and the runner's window context. */
    public ViewSettingsDialog getSettingsDialog() {
        if (settingsDialog == null) {
            settingsDialog = new ViewSettingsDialog(runner.getFrame(), runner.getWindowContext());
        }
        return settingsDialog;
    }

    /** Docks the panel at the station, brings its content up to date and opens it; the station's own window shows until the main window holds it. */
    public void dock(DockablePanel<?> panel) {
        if (panel.getDockParent() != station) {
            station.drop(panel);
        }
        panel.refreshPanel();
        if (!isInMainWindow()) {
            window.setTitle(panel.getTitleText());
            window.setVisible(true);
        }
        panel.onOpen();
    }

    /** Takes the panel off the station; the window hides when it holds no panel. */
    public void close(DockablePanel<?> panel) {
        if (panel.getDockParent() == station) {
            station.drag(panel);
        }
        if (isInMainWindow()) {
            return;
        }
        if (station.getDockableCount() == 0) {
            window.setVisible(false);
        } else {
            window.setTitle(station.getDockable(0).getTitleText());
        }
    }

    /** Records that a panel opened (docked) or closed (taken off). */
    public void setPanelOpen(DockablePanel<?> panel, boolean open) {
        if (open && panel.getDockParent() != station) {
            station.drop(panel);
            window.setVisible(!isInMainWindow());
        } else if (!open) {
            close(panel);
        }
    }

    /** The panels docked now. */
    public List<DockablePanel<?>> getPanels() {
        List<DockablePanel<?>> panels = new ArrayList<>();
        for (int i = 0; i < station.getDockableCount(); i++) {
            if (station.getDockable(i) instanceof DockablePanel) {
                panels.add((DockablePanel<?>) station.getDockable(i));
            }
        }
        return panels;
    }

    /** The window that shows the docked panels: the main frame once it holds the station. */
    public JFrame getWindow() {
        return isInMainWindow() ? runner.getFrame() : window;
    }

    public DockController getController() {
        return controller;
    }
}

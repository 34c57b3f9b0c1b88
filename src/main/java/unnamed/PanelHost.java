package unnamed;

import java.awt.Window;

import javax.swing.JFrame;
import javax.swing.WindowConstants;

import bibliothek.gui.DockController;
import bibliothek.gui.dock.SplitDockStation;

/**
 * The host of the main window's docked panels: a docking controller and the station of the
 * panels' window, which shows while a panel is docked there.
 */
public class PanelHost {

    private final DockController controller = new DockController();
    private final SplitDockStation station = new SplitDockStation();
    private final JFrame window = new JFrame();

    /** A host whose window opens over the main window (null: none yet). */
    public PanelHost(Window mainWindow) {
        controller.setRootWindow(window);
        controller.add(station);
        window.setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
        window.getContentPane().add(station.getComponent());
        window.setSize(900, 600);
        window.setLocationRelativeTo(mainWindow);
    }

    /** Docks the panel at the station, shows the window and opens the panel. */
    public void dock(DockablePanel<?> panel) {
        if (panel.getDockParent() != station) {
            station.drop(panel);
        }
        window.setTitle(panel.getTitleText());
        window.setVisible(true);
        panel.onOpen();
    }

    /** Takes the panel off the station; the window hides when it holds no panel. */
    public void close(DockablePanel<?> panel) {
        if (panel.getDockParent() == station) {
            station.drag(panel);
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
            window.setVisible(true);
        } else if (!open) {
            close(panel);
        }
    }

    /** The panels docked now. */
    public java.util.List<DockablePanel<?>> getPanels() {
        java.util.List<DockablePanel<?>> panels = new java.util.ArrayList<>();
        for (int i = 0; i < station.getDockableCount(); i++) {
            if (station.getDockable(i) instanceof DockablePanel) {
                panels.add((DockablePanel<?>) station.getDockable(i));
            }
        }
        return panels;
    }

    /** The window that shows the docked panels. */
    public JFrame getWindow() {
        return window;
    }

    public DockController getController() {
        return controller;
    }
}

package unnamed;

import bibliothek.gui.dock.DefaultDockable;
import bibliothek.gui.dock.action.DefaultDockActionSource;
import bibliothek.util.Path;

/**
 * A panel of the main window's docking layout: it belongs to a window with 3D views
 * ({@link AppContext6}), has its place in the layout by path, shows a content and a model
 * (the runner for a 3D view, the panorama view for a panorama window).
 *
 * @param <M> the type of the model
 */
public abstract class DockablePanel<M> extends DefaultDockable {

    private final AppContext6 context;
    private final Path path;
    private PovPanel panel;
    private boolean open;

    protected DockablePanel(AppContext6 context, Path path) {
        this.context = context;
        this.path = path;
    }

    /** The panel's place in the docking layout. */
    public Path getPath() {
        return path;
    }

    /** The window with 3D views the panel belongs to. */
    public AppContext6 getContext() {
        return context;
    }

    /** Makes the content: a panorama view of the window's runner, at no station yet. */
    protected void initContent() {
        panel = new PovPanel(null, context.getModel(), false, true);
        context.getModel().addView(panel);
    }

    /** The content, made by {@link #initContent}; its properties, frame and actions are the runner's. */
    public PovPanel getPanel() {
        return panel;
    }

    /** The model the panel shows: by default the window's runner. */
    @SuppressWarnings("unchecked")
    public M getModel() {
        return (M) context.getModel();
    }

    /** The main window's host, which docks the panels. */
    public PanelHost getPanelHost() {
        return context.getModel().getPanelHost();
    }

    /** The actions offered on the panel's title. */
    protected abstract DefaultDockActionSource createActionSource();

    /** The file of the panel's title icon, or null for none (the default). */
    protected java.nio.file.Path getIconFile() {
        return null;
    }

    /** The panel is shown: its title gets its icon. */
    public void onOpen() {
        open = true;
        java.nio.file.Path icon = getIconFile();
        if (icon != null) {
            setTitleIcon(IconLoader.loadIconFromPath(icon, 16));
        }
    }

    /** The panel is closed. */
    public void onClose() {
        open = false;
    }

    /** True between {@link #onOpen} and {@link #onClose}. */
    public boolean isPanelOpen() {
        return open;
    }
}

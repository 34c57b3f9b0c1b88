package unnamed;

import bibliothek.gui.dock.DefaultDockable;
import bibliothek.gui.dock.action.DefaultDockActionSource;
import bibliothek.util.Path;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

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

    /** The file of the panel's title icon, or null for none: by default its data path. */
    protected java.nio.file.Path getIconFile() {
        return getDataPath();
    }

    /** The panel's data: the file of its title icon (a path of the resources), null for none (the default). */
    protected java.nio.file.Path getDataPath() {
        return null;
    }

    /** The panel's title: its title text. */
    public String getTitle() {
        return getTitleText();
    }

    private JLabel unavailableLabel;

    /** Makes what the panel shows in place of its view while that cannot show: the label that says why. */
    protected void initPanel() {
        unavailableLabel = new JLabel("", SwingConstants.CENTER);
        unavailableLabel.setName("unavailable");
    }

    /** The label that says why the view cannot show; null before {@link #initPanel}. */
    public JLabel getUnavailableLabel() {
        return unavailableLabel;
    }

    /**
     * Brings the content up to date: the view when it is available (taking input when the panel
     * is interactive), else the label with the reason; the title follows.
     */
    public void refreshPanel() {
        Component view = getViewComponent();
        boolean available = isAvailable() && view != null;
        if (available && view == getComponent()) {
            // the dock shows the view itself: it stays where it is
            view.setEnabled(isInteractive());
            setTitleText(getTitle());
            return;
        }
        getContentPane().removeAll();
        if (available) {
            view.setEnabled(isInteractive());
            add(view, BorderLayout.CENTER);
        } else if (unavailableLabel != null) {
            unavailableLabel.setText("<html><div style='text-align:center'>" + getUnavailableMessage() + "</div></html>");
            add(unavailableLabel, BorderLayout.CENTER);
        }
        setTitleText(getTitle());
        getContentPane().revalidate();
        getContentPane().repaint();
    }

    /** True when the panel can show its view: the runner has windows to show. */
    protected boolean isAvailable() {
        return context.getModel().isAvailable();
    }

    /** True when the panel's view takes the user's input: when the runner may ask the user. */
    protected boolean isInteractive() {
        return context.getModel().isInteractive();
    }

    /** Why the panel's view cannot show (a text for the user). */
    protected String getUnavailableMessage() {
        return Messages.get("panel.unavailable");
    }

    /** The component of the panel's view: by default its content. */
    public Component getViewComponent() {
        return getPanel();
    }

    /** Adds the actions every docked panel offers: a button that closes the panel. */
    protected void addCommonActions(DefaultDockActionSource actions) {
        ActionFactory.createButton(actions, "panel.close", "cancel.png", 18, e -> onClose());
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

    /** Docks the panel at the main window's station (the dock toggle of the divider bar). */
    public void dock() {
        getPanelHost().dock(this);
    }

    /** Takes the panel off the main window's station. */
    public void undock() {
        getPanelHost().close(this);
    }
}

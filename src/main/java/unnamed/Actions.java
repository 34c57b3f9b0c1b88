package unnamed;

import java.util.List;

/**
 * The main window's actions for its bars: the runner's window context, its main window (the Gui, which the bars
 * edit), its 3D view panels, the view mode, the layout of its split pane and the page panels.
 */
public final class Actions {

    private Actions() {
    }

    /** The context of the runner's window with 3D views. */
    public static AppContext6 getContext() {
        return AppContext3.getInstance().getWindowContext();
    }

    /** The runner's main window. */
    public static Gui getEditor() {
        return AppContext3.getInstance().getMainWindow();
    }

    /** The main window's 3D view panels, docked or not. */
    public static List<ViewPanel> getViewPanels() {
        return getEditor().getViewPanels();
    }

    public static ViewPanel getViewPanel(int index) {
        return getViewPanels().get(index);
    }

    /** What the main window shows beside its pages: the 3D view while one is docked, else the plan. */
    public static ViewMode getViewMode() {
        return getEditor().getViewMode();
    }

    /** Shows the mode's view: the 3D view docks for VIEW3D and undocks otherwise; the dock toggle follows. */
    public static void setViewMode(ViewMode mode) {
        getEditor().setViewMode(mode);
    }

    /** Shows or hides the page panels beside the views. */
    public static void togglePanels() {
        getEditor().togglePanels();
    }

    /** Lays the pages above the views (selected) or beside them. */
    public static void setLayoutSelected(boolean selected) {
        getEditor().setLayoutSelected(selected);
    }
}

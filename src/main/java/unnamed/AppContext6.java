package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.util.Locale;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * The context of a window with 3D views: the runner it belongs to, the window's component, the
 * page editor it shows, the highlight settings and whether its views and camera show perspective.
 */
public class AppContext6 {

    private final AppContext3 model;
    private final Component parentComponent;
    private final SceneAccessor sceneAccessor;
    private final HighlightSettings settings;
    private boolean perspectiveView = true;
    private boolean perspectiveCamera = true;

    /** The scrolling options of the window's views (the options tab of the preferences sets them): limit, manual amount, delay, direction on, long-scroll distance and speed. */
    public boolean scrollLimit;
    public int manualAmount;
    public int scrollDelay;
    public boolean directionEnabled;
    public double longScroll;
    public float longScrollSpeed;

    public AppContext6(AppContext3 model, Component parentComponent, SceneAccessor sceneAccessor) {
        this.model = model;
        this.parentComponent = parentComponent;
        this.sceneAccessor = sceneAccessor;
        this.settings = new HighlightSettings(model::refreshAll);
        loadRenderSettings();
        snapshot();
    }

    private static boolean renderSettingsLoaded;

    /** Reads the render settings, which the rendering tab saves in the user's folder, when the first window with 3D views opens. */
    private static synchronized void loadRenderSettings() {
        if (!renderSettingsLoaded) {
            renderSettingsLoaded = true;
            RenderQualityConfig.loadFrom(AppSession.getCurrent().getUserDir());
        }
    }

    /** The runner that the window belongs to. */
    public AppContext3 getModel() {
        return model;
    }

    /** The session of the program: its folders and the user. */
    public AppSession getApp() {
        return AppSession.getCurrent();
    }

    /** The window's component, which its dialogs open over; the runner's main window when the context was made before it. */
    public Component getParentComponent() {
        return parentComponent != null ? parentComponent : getFrame();
    }

    /** What the window shows of the project's scene; null for a window without a page editor. */
    public SceneAccessor getSceneAccessor() {
        return sceneAccessor;
    }

    /** The settings of the highlight that the window's views draw. */
    public HighlightSettings getSettings() {
        return settings;
    }

    public boolean isPerspectiveView() {
        return perspectiveView;
    }

    /** Shows the views in perspective, or flat (orthographic or plan), and draws them anew. */
    public void setPerspectiveView(boolean value) {
        perspectiveView = value;
        model.refreshAll();
    }

    public boolean isPerspectiveCamera() {
        return perspectiveCamera;
    }

    /** Gives the camera a perspective projection, or a parallel one, and draws the views anew. */
    public void setPerspectiveCamera(boolean value) {
        perspectiveCamera = value;
        model.refreshAll();
    }

    /** The runner's main window, which the window's dialogs belong to. */
    public JFrame getFrame() {
        return model.getFrame();
    }

    /** The runner's main view. */
    public Gui getMainView() {
        return model.getGui();
    }
    /** Runs a command of the main frame: clicks the item of its menu bar that has the command as its action command. */
    public void handleCommand(String command) {
        JFrame frame = getFrame();
        JMenuBar bar = frame != null ? frame.getJMenuBar() : null;
        for (int i = 0; bar != null && i < bar.getMenuCount(); i++) {
            JMenu menu = bar.getMenu(i);
            for (int j = 0; menu != null && j < menu.getItemCount(); j++) {
                JMenuItem item = menu.getItem(j);
                if (item != null && command.equals(item.getActionCommand())) {
                    item.doClick();
                    return;
                }
            }
        }
        Log.log.warn("command: " + command);
    }

    /** The guard holder of the obfuscated checks: null keeps them on their normal path. */
    public static String[] getFlags() {
        return null;
    }

    /** The usage figures of the session when the window's context was made: the screen's size, whether there is a screen, the theme mode and the number of screens; the Preferences log them on OK. */
    public int savedWidth, savedHeight, savedMode, savedCount;
    public boolean savedFlag;

    /** Takes the figures of the screens. */
    private void snapshot() {
        GraphicsEnvironment screens = GraphicsEnvironment.getLocalGraphicsEnvironment();
        savedFlag = !GraphicsEnvironment.isHeadless();
        if (savedFlag) {
            java.awt.DisplayMode display = screens.getDefaultScreenDevice().getDisplayMode();
            savedWidth = display.getWidth();
            savedHeight = display.getHeight();
            savedCount = screens.getScreenDevices().length;
        }
        savedMode = AppSession.loadThemeMode();
    }

    private int themeMode = AppSession.loadThemeMode();

    /** The theme mode: the size of the toolbars' icons, 16, 32 or 48 pixels. */
    public int getThemeMode() {
        return themeMode;
    }

    public void setThemeMode(int mode) {
        themeMode = mode;
    }

    /** Gives the main frame's panels the background of the look and feel. */
    public void updateColors() {
        Color background = UIManager.getColor("Panel.background");
        if (getFrame() != null && background != null) {
            getFrame().getContentPane().setBackground(background);
        }
    }

    /** Scales the icons of the main frame's toolbar buttons to the theme mode's size. */
    public void updateIcons() {
        if (getFrame() != null) {
            updateIcons(getFrame().getContentPane());
        }
    }

    private void updateIcons(Container container) {
        for (Component child : container.getComponents()) {
            if (child instanceof AbstractButton button && button.getParent() instanceof JToolBar
                    && button.getIcon() instanceof ImageIcon icon) {
                ImageIcon scaled = new ImageIcon(icon.getImage().getScaledInstance(themeMode, themeMode, Image.SCALE_SMOOTH));
                scaled.setDescription(icon.getDescription());
                button.setIcon(scaled);
            } else if (child instanceof Container inner) {
                updateIcons(inner);
            }
        }
    }

    /** Lays the main frame out anew in the current look and feel. */
    public void updateComponents() {
        if (getFrame() != null) {
            SwingUtilities.updateComponentTreeUI(getFrame());
            getFrame().validate();
        }
    }

    /** Goes back to the stored options, as Cancel of the Preferences does: the theme mode, the look and feel and the language; the kept ones are dropped. */
    public void reload() {
        Storage.getInstance().drop();
        themeMode = AppSession.loadThemeMode();
        LookAndFeelManager.setLookAndFeelByName(getApp().getLookAndFeelName());
        Locale locale = new Locale(AppSession.loadPreference());
        Messages2.setLocale(locale);
        Observables.fireLocaleChanged(locale);
        updateColors();
        updateIcons();
        updateComponents();
    }

    // The bars' members: the creation modes and the mode options

    /** The window's four view options, which the mode bar's first to fourth buttons toggle. */
    private boolean primaryOption;
    private boolean secondaryOption;
    private boolean tertiaryOption;
    private boolean quaternaryOption;

    /** Has the runner carry an action out; its handler's answer. */
    public Object execute(ActionType type, Object argument) {
        return model.perform(type, argument);
    }

    /**
     * Makes the views create objects of the type id {@code code} (the runner's SET_ITEM_CREATE_MODE_CLASS); true
     * when the runner took it. {@code extra} is the mode's variant, which the settings list names beside the code.
     */
    public boolean apply(int code, String extra) {
        Log.log.debug("create mode " + code + (extra == null || extra.isEmpty() ? "" : " " + extra));
        Object answer = execute(ActionType.SET_ITEM_CREATE_MODE_CLASS, Integer.valueOf(code));
        return answer != null && !Boolean.FALSE.equals(answer);
    }

    /** The object selected in the 3D views when it is one of the project's objects, else null. */
    public Bounds2 getBounds() {
        ChildSelector selected = AppContext5.getSelector();
        return selected instanceof Bounds2 ? (Bounds2) selected : null;
    }

    /** True when the project is open for reading only (a protected project). */
    public boolean isReadOnly() {
        return Feature.ProtectedProjectReading.isEnabled();
    }

    /** True when the edition lets the user build and delete objects. */
    public boolean isEnabled() {
        return Feature.ObjectConstruction.isEnabled();
    }

    /** True while the objects may not change: the project is read only. */
    public boolean isLocked() {
        return isReadOnly();
    }

    /** True in an edition restricted to viewing (SMART_ONLY): no pin, grid or rotate tools. */
    public boolean isRestricted() {
        return Feature.SMART_ONLY.isEnabled();
    }

    /** True once the runner has its main window. */
    public boolean isReady() {
        return getMainView() != null;
    }

    public boolean isPrimaryOption() {
        return primaryOption;
    }

    public void setPrimaryOption(boolean value) {
        primaryOption = value;
    }

    public boolean isSecondaryOption() {
        return secondaryOption;
    }

    public void setSecondaryOption(boolean value) {
        secondaryOption = value;
    }

    public boolean isTertiaryOption() {
        return tertiaryOption;
    }

    public void setTertiaryOption(boolean value) {
        tertiaryOption = value;
    }

    public boolean isQuaternaryOption() {
        return quaternaryOption;
    }

    public void setQuaternaryOption(boolean value) {
        quaternaryOption = value;
    }
}

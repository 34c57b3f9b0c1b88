package unnamed;

import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

/**
 * A bar of the main window above its split pane of views: square buttons of one size on the window's context (its
 * runner, its Gui); a bar lays its buttons out in {@link #buildLayout} or {@link #initialize} and brings them up to
 * date in {@link #refresh}.
 */
public class BasePanel extends JPanel {

    private static final long serialVersionUID = 1L;

    /** The font of the bars' buttons that show a text (on a touch screen). */
    protected final Font buttonFont = new Font(Font.SANS_SERIF, Font.BOLD, 11);

    private final AppContext6 context;
    private final int buttonSize;
    /**
     * Only buttons added to this group become mutually exclusive.
     */
    private final ButtonGroup buttonGroup = new ButtonGroup();
    /** Runs the command of a button of the bar; it also holds the settings the bar's buttons are read from. */
    protected final ActionHandler actionHandler;
    /** The bar's toggles of the window's options and of the scene overlay. */
    protected final PanelActions actions;
    private AppState[] states;

    /** A bar on the window's context whose buttons are squares of {@code buttonSize} pixels. */
    public BasePanel(AppContext6 context, int buttonSize) {
        // Buttons flow from the left with gaps of 2 pixels.
        super(new FlowLayout(FlowLayout.LEFT, 2, 2));
        this.context = context;
        this.buttonSize = buttonSize;
        // The handler and the actions receive this bar before any subclass constructor has run.
        this.actionHandler = new ActionHandler(this, context, null, null);
        this.actions = new PanelActions(this, context);
    }

    /** The window's context: its runner, its options. */
    public AppContext6 getContext() {
        return context;
    }

    /** The main window (the runner's Gui), which carries the bars' actions out. */
    public Gui getController() {
        return context.getMainView();
    }

    /** The size in pixels of the bar's square buttons. */
    public int getButtonSize() {
        return buttonSize;
    }

    /** The size in pixels of the buttons' icons: the theme mode's (16, 32 or 48). */
    public int getButtonStyle() {
        return context.getThemeMode();
    }

    /** The group that makes the bar's radio buttons exclusive. */
    public ButtonGroup getButtonGroup() {
        return buttonGroup;
    }

    /** The split pane of the main window that the bars stand above. */
    public JSplitPane getSplitPane() {
        return getController().getSplitPane();
    }

    /** The guard holder of the bar's obfuscated checks: null keeps them on their normal path. */
    public AppState[] getStates() {
        return states;
    }

    public void setStates(AppState[] value) {
        states = value;
    }

    /** The guard holder of the bars' obfuscated checks: null keeps them on their normal path. */
    public static AppState[] getAppStates() {
        // Unlike getStates, this never reads an instance's holder.
        return null;
    }

    /** Shows a toggle's state: selected or not, enabled or not. */
    public void updateToggle(AbstractButton toggle, boolean selected, boolean enabled) {
        // setSelected does not fire the toggle's action listeners, so showing a state runs no
        // command.
        toggle.setSelected(selected);
        toggle.setEnabled(enabled);
    }

    /** Runs a command that a button of the bar chose: by default the main window's menu item with that action command. */
    public void selectCommand(String command) {
        context.handleCommand(command);
    }

    /** Makes the bar's buttons; by default it lays them out. */
    public boolean initialize() {
        // Subclasses may override either method. Without an override this returns false.
        return buildLayout();
    }

    /** Lays the bar's buttons out; a bar without buttons of its own has none. */
    public boolean buildLayout() {
        return false;
    }

    /** Shows or hides the buttons that the enabled features offer, then lays the bar out anew. */
    public boolean updateVisibility() {
        // Always true here; it revalidates and then repaints.
        revalidate();
        repaint();
        return true;
    }

    /** Brings the buttons up to date with the window. */
    public boolean refresh() {
        // An override that skips this call also loses the relayout and repaint.
        return updateVisibility();
    }
}

package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;

/**
 * Runs a bar's button as a command that the bar chooses ({@link BasePanel#selectCommand}); it also gives the
 * bars the settings their buttons are read from: the runner's settings over the defaults of {@link #SETTINGS}.
 */
public class ActionHandler implements ActionListener {

    /** The resource of the bars' default settings, such as the list of the creation modes' buttons. */
    static final String SETTINGS = "bars.properties";

    private final BasePanel panel;
    private final AppContext6 context;
    private final String command;

    /** Runs {@code command} (null: the pressed button's own action command) for the bar's button. */
    public ActionHandler(BasePanel panel, AppContext6 context, String command, AbstractButton button) {
        this.panel = panel;
        this.context = context;
        this.command = command;
        if (button != null && command != null) {
            button.setActionCommand(command);
        }
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        String chosen = command != null ? command : e.getActionCommand();
        Log.log.debug(panel.getClass().getSimpleName() + ": " + chosen);
        panel.selectCommand(chosen);
    }

    /** The settings of the bars: the runner's settings, and the defaults of {@link #SETTINGS} where the runner has none. */
    public PropertyMap getSettings() {
        PropertyMap settings = context.getModel().getProperties();
        Gui.loadSettings(SETTINGS).forEach(settings::putIfAbsent);
        return settings;
    }
}

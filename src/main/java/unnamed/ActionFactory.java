package unnamed;

import java.awt.event.ActionListener;

import bibliothek.gui.dock.action.DefaultDockActionSource;
import bibliothek.gui.dock.action.actions.SimpleButtonAction;

/** Makes the buttons of a docked window's title bar. */
public class ActionFactory {

    private ActionFactory() {
    }

    /**
     * Adds a button to the actions: its text (a message key, or the text itself when no message has
     * that key), its icon (a name in the icon folder, at the size) and what a click does.
     */
    public static SimpleButtonAction createButton(DefaultDockActionSource actions, String text, String icon, int size, ActionListener listener) {
        SimpleButtonAction button = new SimpleButtonAction();
        String label = Messages2.get(text);
        button.setText(label);
        button.setTooltip(label);
        button.setIcon(IconLoader.loadIconFromDirectory(IconLoader.iconFolder, icon, size));
        button.addActionListener(listener);
        actions.add(button);
        return button;
    }
}

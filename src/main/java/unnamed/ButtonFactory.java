package unnamed;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JButton;

/**
 * Makes the program's toolbar buttons: a square button of a given size with its icons (the
 * normal one, then the one shown when the button is pressed or under the mouse), its action
 * command and its tooltip.
 */
public class ButtonFactory {

    private ButtonFactory() {
    }

    /** A button's listener that runs the job when the button is pressed. */
    public static ActionListener createAction(Runnable job) {
        return e -> job.run();
    }

    /** The icon paths of a button, in order: normal, then pressed. */
    public static List<String> listOf(String... iconPaths) {
        return new ArrayList<>(Arrays.asList(iconPaths));
    }

    /**
     * A button: the label's text (or the given text when the label has none), the icons that
     * the paths name, the action command, an optional listener, the tooltip and the size in
     * pixels of its square.
     */
    public static JButton createButton(Messages label, List<String> iconPaths, String text, String command,
            ActionListener listener, Messages tooltip, int size) {
        String caption = label == null ? "" : label.toString();
        JButton button = new JButton(caption.isEmpty() && label != Messages.TOOLBAR_STYLE ? text : caption);
        if (iconPaths != null && !iconPaths.isEmpty()) {
            button.setIcon(IconLoader.loadIconFromDirectory("", iconPaths.get(0), size));
            if (iconPaths.size() > 1) {
                Icon pressed = IconLoader.loadIconFromDirectory("", iconPaths.get(1), size);
                button.setPressedIcon(pressed);
                button.setRolloverIcon(pressed);
                button.setSelectedIcon(pressed);
            }
        }
        button.setActionCommand(command);
        if (listener != null) {
            button.addActionListener(listener);
        }
        if (tooltip != null) {
            button.setToolTipText(tooltip.toString());
        }
        button.setMargin(new Insets(0, 0, 0, 0));
        button.setFocusable(false);
        if (button.getText() == null || button.getText().isEmpty()) {
            button.setPreferredSize(new Dimension(size, size));
        }
        return button;
    }

    /**
     * A toolbar button with one icon for each state (normal, pressed, under the mouse,
     * selected), all read from one directory: the label's text, the action command (none for
     * null), an optional listener, the tooltip and the size in pixels of its square.
     */
    public static JButton createButton(Messages label, String icon, String pressedIcon, String rolloverIcon,
            String selectedIcon, String directory, String command, ActionListener listener, Messages tooltip,
            int size) {
        JButton button = createButton(label, null, "", command, listener, tooltip, size);
        if (icon != null && !icon.isEmpty()) {
            button.setIcon(IconLoader.loadIconFromDirectory(directory, icon, size));
            button.setPressedIcon(IconLoader.loadIconFromDirectory(directory, pressedIcon, size));
            button.setRolloverIcon(IconLoader.loadIconFromDirectory(directory, rolloverIcon, size));
            button.setSelectedIcon(IconLoader.loadIconFromDirectory(directory, selectedIcon, size));
        }
        return button;
    }

    /**
     * A toolbar toggle with one icon for each state (normal, pressed, under the mouse,
     * selected), all read from one directory: the label's text, the action command (none for
     * null), an optional listener, the tooltip and the size in pixels of its square.
     */
    public static javax.swing.JRadioButton createToggle(Messages label, String icon, String pressedIcon,
            String rolloverIcon, String selectedIcon, String directory, String command, ActionListener listener,
            Messages tooltip, int size) {
        String caption = label == null ? "" : label.toString();
        javax.swing.JRadioButton toggle = new javax.swing.JRadioButton(caption);
        toggle.setIcon(IconLoader.loadIconFromDirectory(directory, icon, size));
        toggle.setPressedIcon(IconLoader.loadIconFromDirectory(directory, pressedIcon, size));
        toggle.setRolloverIcon(IconLoader.loadIconFromDirectory(directory, rolloverIcon, size));
        toggle.setSelectedIcon(IconLoader.loadIconFromDirectory(directory, selectedIcon, size));
        toggle.setActionCommand(command);
        if (listener != null) {
            toggle.addActionListener(listener);
        }
        if (tooltip != null) {
            toggle.setToolTipText(tooltip.toString());
        }
        toggle.setFocusable(false);
        return toggle;
    }
}

package unnamed;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JRadioButton;
import javax.swing.JToggleButton;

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
     * A button: the label's text (or the given text when the label has none; a text ending in "/"
     * is the folder of the icons instead), the icons that the paths name, the action command, an
     * optional listener, the tooltip and the size in pixels of its square.
     */
    public static JButton createButton(Messages label, List<String> iconPaths, String text, String command,
            ActionListener listener, Messages tooltip, int size) {
        String caption = label == null ? "" : label.toString();
        String folder = text != null && text.endsWith("/") ? text : "";
        JButton button = new JButton(caption.isEmpty() && label != Messages.TOOLBAR_STYLE && folder.isEmpty() ? text : caption);
        if (iconPaths != null && !iconPaths.isEmpty()) {
            button.setIcon(IconLoader.loadIconFromDirectory(folder, iconPaths.get(0), size));
            if (iconPaths.size() > 1) {
                Icon pressed = IconLoader.loadIconFromDirectory(folder, iconPaths.get(1), size);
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
    public static JRadioButton createToggle(Messages label, String icon, String pressedIcon,
            String rolloverIcon, String selectedIcon, String directory, String command, ActionListener listener,
            Messages tooltip, int size) {
        String caption = label == null ? "" : label.toString();
        JRadioButton toggle = new JRadioButton(caption);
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

    // The main window's bars: icon lists of normal, under the mouse, pressed and selected icons

    /**
     * A bar's button, a square of {@code size} pixels: the label's text (or {@code text} when the label has none),
     * the icons of the list at {@code iconSize} pixels, an optional listener and the tooltip.
     */
    public static JButton createButton(Messages label, List<String> icons, int size, String text, ActionListener listener,
            Messages tooltip, int iconSize) {
        JButton button = createButton(label, null, text, null, listener, tooltip, size);
        setIcons(button, icons, size, iconSize);
        return button;
    }

    /** A bar's toggle, made as {@link #createButton(Messages, List, int, String, ActionListener, Messages, int)}. */
    public static JToggleButton createToggleButton(Messages label, List<String> icons, int size, String text,
            ActionListener listener, Messages tooltip, int iconSize) {
        JToggleButton toggle = new JToggleButton(caption(label, text));
        if (listener != null) {
            toggle.addActionListener(listener);
        }
        if (tooltip != null) {
            toggle.setToolTipText(tooltip.toString());
        }
        toggle.setMargin(new Insets(0, 0, 0, 0));
        toggle.setFocusable(false);
        setIcons(toggle, icons, size, iconSize);
        return toggle;
    }

    /**
     * A bar's radio button of the group (none for null): the label's text (or {@code text}), the icons of the list,
     * the action command (none for null), the tooltip, a square of {@code size} pixels.
     */
    public static JRadioButton createRadioButton(Messages label, List<String> icons, ButtonGroup group,
            String command, String text, Messages tooltip, int size) {
        JRadioButton radio = new JRadioButton(caption(label, text));
        radio.setActionCommand(command);
        if (tooltip != null) {
            radio.setToolTipText(tooltip.toString());
        }
        radio.setFocusable(false);
        setIcons(radio, icons, size, size);
        if (group != null) {
            group.add(radio);
        }
        return radio;
    }

    /** A bar's radio button outside any group, its icons at {@code iconSize} pixels in a square of {@code size}. */
    public static JRadioButton createRadioButton(Messages label, List<String> icons, int iconSize,
            String command, String text, Messages tooltip, int size) {
        JRadioButton radio = createRadioButton(label, null, (ButtonGroup) null, command, text, tooltip, size);
        setIcons(radio, icons, size, iconSize);
        return radio;
    }

    private static String caption(Messages label, String text) {
        String caption = label == null ? "" : label.toString();
        return caption.isEmpty() && label != Messages.TOOLBAR_STYLE && text != null ? text : caption;
    }

    /**
     * Gives the button the icons of the list: normal, under the mouse, pressed and selected (the pressed one when
     * the list has no fourth); an icon-only button is a square of {@code size} pixels.
     */
    private static void setIcons(AbstractButton button, List<String> icons, int size, int iconSize) {
        if (icons == null || icons.isEmpty()) {
            return;
        }
        button.setIcon(IconLoader.loadIconFromDirectory("", icons.get(0), iconSize));
        if (icons.size() > 1) {
            button.setRolloverIcon(IconLoader.loadIconFromDirectory("", icons.get(1), iconSize));
            button.setRolloverSelectedIcon(button.getRolloverIcon());
        }
        if (icons.size() > 2) {
            button.setPressedIcon(IconLoader.loadIconFromDirectory("", icons.get(2), iconSize));
            button.setSelectedIcon(icons.size() > 3 ? IconLoader.loadIconFromDirectory("", icons.get(3), iconSize) : button.getPressedIcon());
        }
        if (button.getText() == null || button.getText().isEmpty()) {
            button.setPreferredSize(new Dimension(size, size));
        }
    }

    /**
     * A toggle of a tool bar: the label's text, the icons that the names give in the directory
     * (normal, then selected), the tooltip and the size in pixels of its square; {@code flat}
     * draws it without border or filled area, its icon alone showing its state.
     */
    public static JToggleButton createToggle(Messages label, List<String> iconNames, String directory,
            Messages tooltip, int size, boolean flat) {
        String caption = label == null ? "" : label.toString();
        JToggleButton toggle = new JToggleButton(caption);
        if (iconNames != null && !iconNames.isEmpty()) {
            toggle.setIcon(IconLoader.loadIconFromDirectory(directory, iconNames.get(0), size));
            if (iconNames.size() > 1) {
                toggle.setSelectedIcon(IconLoader.loadIconFromDirectory(directory, iconNames.get(1), size));
            }
        }
        if (tooltip != null) {
            toggle.setToolTipText(tooltip.toString());
        }
        toggle.setMargin(new Insets(0, 0, 0, 0));
        toggle.setFocusable(false);
        if (flat) {
            toggle.setBorderPainted(false);
            toggle.setContentAreaFilled(false);
        }
        return toggle;
    }
    // The detection view's mode buttons (ToolBarPanel)

    /**
     * A radio button drawn by its icons alone, read from the directory: normal, selected, then
     * under the mouse (each taken from the list while it lasts); the action command (none for null),
     * an optional listener, the tooltip and the size in pixels of its square.
     */
    public static JRadioButton createIconRadioButton(Messages label, List<String> iconNames, String directory,
            String command, ActionListener listener, Messages tooltip, int size) {
        String caption = label == null ? "" : label.toString();
        JRadioButton radio = new JRadioButton(caption);
        if (iconNames != null && !iconNames.isEmpty()) {
            radio.setIcon(IconLoader.loadIconFromDirectory(directory, iconNames.get(0), size));
            Icon selected = IconLoader.loadIconFromDirectory(directory, iconNames.get(Math.min(1, iconNames.size() - 1)), size);
            radio.setSelectedIcon(selected);
            radio.setPressedIcon(selected);
            radio.setRolloverIcon(IconLoader.loadIconFromDirectory(directory, iconNames.get(Math.min(2, iconNames.size() - 1)), size));
            radio.setRolloverSelectedIcon(selected);
        }
        radio.setActionCommand(command);
        if (listener != null) {
            radio.addActionListener(listener);
        }
        if (tooltip != null) {
            radio.setToolTipText(tooltip.toString());
        }
        radio.setFocusable(false);
        return radio;
    }

    // The detection window's always-on-top toggle

    /**
     * A toggle of two states drawn by its icons (normal, then selected; read as {@link #createButton(Messages, List, String, String, ActionListener, Messages, int)}
     * reads them), with its text, action command, listener, tooltip and icon size.
     */
    public static JRadioButton createToggleButton(Messages label, List<String> iconPaths, String text, String command,
            ActionListener listener, Messages tooltip, int size) {
        String caption = label == null ? "" : label.toString();
        JRadioButton toggle = new JRadioButton(caption.isEmpty() ? text : caption);
        if (iconPaths != null && !iconPaths.isEmpty()) {
            toggle.setIcon(IconLoader.loadIconFromDirectory("", iconPaths.get(0), size));
            if (iconPaths.size() > 1) {
                toggle.setSelectedIcon(IconLoader.loadIconFromDirectory("", iconPaths.get(1), size));
            }
        }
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

package unnamed;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JToggleButton;

/**
 * The controls of a properties form row: their label and hint, the labels (message keys) of
 * its choices, their height, whether they are shown and can be used, whether they fill the row,
 * their class (toggle buttons, a check box, buttons), their icons and the action that buttons
 * run on the row's item. Toggles and check boxes set the row's property themselves.
 */
public class ControlSpec {

    /** The action of controls that only set their row's property: none. */
    public static final Action NO_ACTION = null;

    private final Messages label;
    private final Messages hint;
    private final String command;
    private final List<String> options;
    private final int height;
    private final Availability availability;
    private final boolean grow;
    private final Class<? extends AbstractButton> type;
    private final Icon icon;
    private final Icon selectedIcon;
    private final Action action;

    public ControlSpec(Messages label, Messages hint, String command, List<String> options, Integer height,
            Availability availability, Boolean grow, Class<? extends AbstractButton> type, Icon icon, Icon selectedIcon,
            Action action) {
        this.label = label;
        this.hint = hint;
        this.command = command;
        this.options = options == null ? List.of() : options;
        this.height = height == null ? 0 : height;
        this.availability = availability;
        this.grow = Boolean.TRUE.equals(grow);
        this.type = type;
        this.icon = icon;
        this.selectedIcon = selectedIcon;
        this.action = action;
    }

    public ControlSpec(Messages label, Messages hint, String command, Integer height, Availability availability,
            Boolean grow, Class<? extends AbstractButton> type, Icon icon, Icon selectedIcon, Action action) {
        this(label, hint, command, null, height, availability, grow, type, icon, selectedIcon, action);
    }

    public ControlSpec(Messages label, Messages hint, String command, Integer height, Availability availability,
            Boolean grow, Class<? extends AbstractButton> type) {
        this(label, hint, command, null, height, availability, grow, type, null, null, NO_ACTION);
    }

    public ControlSpec(Messages label, Messages hint, List<String> options, Integer height, Availability availability,
            Boolean grow, Class<? extends AbstractButton> type) {
        this(label, hint, null, options, height, availability, grow, type, null, null, NO_ACTION);
    }

    /** The labels (message keys) of a row's choices, in order. */
    public static List<String> choices(String... keys) {
        return new ArrayList<>(Arrays.asList(keys));
    }

    public List<String> getOptions() {
        return options;
    }

    /**
     * The value that choice {@code index} sets: for where an item shows (a Boolean), shown,
     * hidden, then as its group (null); for other properties the index.
     */
    public static Object valueOf(Item3 key, int index) {
        if (key instanceof PropertyKind) {
            return index == 0 ? Boolean.TRUE : index == 1 ? Boolean.FALSE : null;
        }
        return index;
    }

    /** The controls for the item's property under the key; none when hidden. */
    public List<JComponent> createControls(Item3 key, Item2 item) {
        List<JComponent> controls = new ArrayList<>();
        if (availability == Availability.HIDDEN) {
            return controls;
        }
        if (options.isEmpty()) {
            AbstractButton button = create(label == null ? "" : label.toString());
            if (action == null) {
                button.setSelected(Boolean.TRUE.equals(item.get(key)));
                button.addActionListener(e -> item.setProperty(key, button.isSelected()));
            } else {
                String name = command != null ? command : button.getText();
                button.addActionListener(e -> action.actionPerformed(new ActionEvent(item, ActionEvent.ACTION_PERFORMED, name)));
            }
            controls.add(button);
            return controls;
        }
        ButtonGroup group = new ButtonGroup();
        Object current = item.get(key);
        for (int i = 0; i < options.size(); i++) {
            String option = options.get(i);
            AbstractButton button = create(Messages.get(option));
            int index = i;
            if (action != null) {
                button.addActionListener(e -> action.actionPerformed(new ActionEvent(item, ActionEvent.ACTION_PERFORMED, option)));
            } else if (button instanceof JToggleButton) {
                group.add(button);
                Object value = valueOf(key, index);
                button.setSelected(current == null ? value == null : current.equals(value));
                button.addActionListener(e -> item.setProperty(key, valueOf(key, index)));
            } else {
                button.addActionListener(e -> item.setProperty(key, option));
            }
            controls.add(button);
        }
        return controls;
    }

    private AbstractButton create(String text) {
        AbstractButton button;
        try {
            button = type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(type.getName(), e);
        }
        button.setText(text);
        if (icon != null) {
            button.setIcon(icon);
        }
        if (selectedIcon != null) {
            button.setSelectedIcon(selectedIcon);
        }
        String tip = hint == null ? "" : hint.toString();
        if (!tip.isEmpty()) {
            button.setToolTipText(tip);
        }
        if (height > 0) {
            button.setPreferredSize(new Dimension(button.getPreferredSize().width, height));
        }
        if (grow) {
            button.setMaximumSize(new Dimension(Integer.MAX_VALUE, button.getMaximumSize().height));
        }
        button.setEnabled(availability == Availability.ENABLED);
        return button;
    }
}

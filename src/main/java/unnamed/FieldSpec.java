package unnamed;

import java.awt.Dimension;

import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

/**
 * How a text field of a properties form looks and behaves: its label and hint, whether it is
 * shown and can be changed, its class, its width in columns (0: the class's own) and whether it
 * fills the row.
 */
public class FieldSpec {

    private final Messages label;
    private final Messages hint;
    private final Availability availability;
    private final Class<? extends JTextComponent> type;
    private final int columns;
    private final boolean grow;

    public FieldSpec(Messages label, Messages hint, Availability availability, Class<? extends JTextComponent> type,
            Integer columns, Boolean grow) {
        this.label = label;
        this.hint = hint;
        this.availability = availability;
        this.type = type;
        this.columns = columns == null ? 0 : columns;
        this.grow = grow == null || grow;
    }

    public FieldSpec(Messages label, Messages hint, Availability availability, Class<? extends JTextComponent> type) {
        this(label, hint, availability, type, 0, Boolean.TRUE);
    }

    public Availability getAvailability() {
        return availability;
    }

    public boolean isGrow() {
        return grow;
    }

    /** A new field of the spec's class, with its hint as tooltip. */
    public JTextComponent createField() {
        JTextComponent field;
        try {
            field = type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(type.getName(), e);
        }
        if (columns > 0 && field instanceof JTextField) {
            ((JTextField) field).setColumns(columns);
        }
        if (grow) {
            field.setMinimumSize(new Dimension(150, field.getPreferredSize().height));
        }
        String tip = hint == null ? "" : hint.toString();
        if (!tip.isEmpty()) {
            field.setToolTipText(tip);
        }
        if (label != null && !label.toString().isEmpty()) {
            field.setName(label.toString());
        }
        return field;
    }
}

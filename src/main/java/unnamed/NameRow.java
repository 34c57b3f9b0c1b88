package unnamed;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

/**
 * A row of a properties form with a text field of its item (name, creator, date created), which
 * Enter writes back when the field can be changed; optionally followed by buttons that set
 * another property (how the name shows).
 */
public class NameRow extends ValueRow {

    private final Item3 action;
    private final FieldSpec field;
    private final ControlSpec buttons;

    public NameRow(Messages title, FieldKind key, Item3 action, Item2 item, LayoutBuilder layout, FieldSpec field,
            ControlSpec buttons) {
        super(title, key, item, layout);
        this.action = action;
        this.field = field;
        this.buttons = buttons;
    }

    public NameRow(Messages title, FieldKind key, Item2 item, FieldSpec field, LayoutBuilder layout) {
        this(title, key, null, item, layout, field, null);
    }

    @Override
    protected List<JComponent> createControls() {
        List<JComponent> controls = new ArrayList<>();
        if (field.getAvailability() == Availability.HIDDEN) {
            return controls;
        }
        JTextComponent text = field.createField();
        text.setText(getValueText());
        text.setEditable(field.getAvailability() == Availability.ENABLED);
        if (text instanceof JTextField) {
            ((JTextField) text).addActionListener(e -> item.setProperty(key, text.getText()));
        }
        controls.add(text);
        if (buttons != null) {
            controls.addAll(buttons.createControls(action, item));
        }
        return controls;
    }
}

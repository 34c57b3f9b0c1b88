package unnamed;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import net.miginfocom.swing.MigLayout;
import settings.SettingItem;

/**
 * A titled group of whole-number settings of a settings tab: a field for each, red while its text is out of range.
 */
public class Section extends JPanel {

    private static final long serialVersionUID = 1L;

    private final List<SettingItem> items;
    private final List<JTextField> fields = new ArrayList<>();
    private final Runnable onChange;

    public Section(List<SettingItem> items, String title, Runnable onChange) {
        super(new MigLayout("insets 0", "[][grow]", "[]"));
        this.items = items;
        this.onChange = onChange;
        add(new JLabel(title), "span 2,wrap");
        for (SettingItem item : items) {
            JTextField field = new JTextField(6);
            field.setToolTipText(Messages.format("options.range.tooltip", item.getMin(), item.getMax()));
            field.getDocument().addDocumentListener(new DocumentListener() {
                @Override
                public void insertUpdate(DocumentEvent e) {
                    changed(field, item);
                }

                @Override
                public void removeUpdate(DocumentEvent e) {
                    changed(field, item);
                }

                @Override
                public void changedUpdate(DocumentEvent e) {
                    changed(field, item);
                }
            });
            fields.add(field);
            add(new JLabel(Messages2.get(item.getKey())));
            add(field, "growx,wrap");
        }
    }

    private void changed(JTextField field, SettingItem item) {
        field.setForeground(item.accepts(field.getText()) ? Color.BLACK : Color.RED);
        if (onChange != null) {
            onChange.run();
        }
    }

    /** Shows the settings' values in the fields. */
    public boolean load() {
        for (int i = 0; i < items.size(); i++) {
            fields.get(i).setText(Integer.toString(items.get(i).getValue()));
        }
        return true;
    }

    /** Stores the fields' values in the settings; false, storing nothing, while a field is out of range. */
    public boolean save() {
        if (getErrorCount() > 0) {
            return false;
        }
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setValue(Integer.parseInt(fields.get(i).getText().trim()));
        }
        return true;
    }

    /** How many fields hold a text out of range. */
    public int getErrorCount() {
        int count = 0;
        for (int i = 0; i < items.size(); i++) {
            if (!items.get(i).accepts(fields.get(i).getText())) {
                count++;
            }
        }
        return count;
    }
}

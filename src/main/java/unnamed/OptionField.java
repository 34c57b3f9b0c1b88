package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

import net.miginfocom.swing.MigLayout;

/**
 * A labelled setting with a whole-number value: a choice from a list (the value is the chosen
 * position) or a number in a range. Its listeners hear of each change that the user makes;
 * the event's source is the field.
 */
public class OptionField extends JPanel {

    private static final long serialVersionUID = 1L;

    private final JLabel label;
    private final JComboBox<String> combo;
    private final JSpinner spinner;
    private final List<ActionListener> listeners = new ArrayList<>();
    private boolean quiet;

    /** A choice from the items; the value is the position of the chosen item. */
    public OptionField(String text, String[] items, int selected) {
        label = new JLabel(text);
        combo = new JComboBox<>(items);
        spinner = null;
        if (selected >= 0 && selected < items.length) {
            combo.setSelectedIndex(selected);
        }
        combo.addActionListener(e -> fire());
        build(combo);
    }

    /** A number from min to max. */
    public OptionField(String text, int min, int max, int value) {
        label = new JLabel(text);
        combo = null;
        spinner = new JSpinner(new SpinnerNumberModel(clamp(value, min, max), min, max, 1));
        spinner.addChangeListener(e -> fire());
        build(spinner);
    }

    private void build(JComponent editor) {
        setLayout(new MigLayout("insets 0", "[][grow,fill]", "[]"));
        add(label);
        add(editor);
        label.setLabelFor(editor);
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    /** The chosen position, or the number. */
    public Integer getValue() {
        if (combo != null) {
            return combo.getSelectedIndex();
        }
        return ((Number) spinner.getValue()).intValue();
    }

    /** Sets the value without telling the listeners. */
    public void setValue(int value) {
        quiet = true;
        try {
            if (combo != null) {
                if (value >= 0 && value < combo.getItemCount()) {
                    combo.setSelectedIndex(value);
                }
            } else {
                SpinnerNumberModel model = (SpinnerNumberModel) spinner.getModel();
                int min = ((Number) model.getMinimum()).intValue();
                int max = ((Number) model.getMaximum()).intValue();
                spinner.setValue(clamp(value, min, max));
            }
        } finally {
            quiet = false;
        }
    }

    /** The lowest number that the field takes; the value is raised to it when below. */
    public void setMinimum(int min) {
        SpinnerNumberModel model = (SpinnerNumberModel) spinner.getModel();
        model.setMinimum(min);
        if (((Number) model.getValue()).intValue() < min) {
            model.setValue(min);
        }
    }

    /** The highest number that the field takes; the value is lowered to it when above. */
    public void setMaximum(int max) {
        SpinnerNumberModel model = (SpinnerNumberModel) spinner.getModel();
        model.setMaximum(max);
        if (((Number) model.getValue()).intValue() > max) {
            model.setValue(max);
        }
    }

    public void addActionListener(ActionListener listener) {
        listeners.add(listener);
    }

    public void removeActionListener(ActionListener listener) {
        listeners.remove(listener);
    }

    private void fire() {
        if (quiet) {
            return;
        }
        ActionEvent event = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, label.getText());
        for (ActionListener listener : new ArrayList<>(listeners)) {
            listener.actionPerformed(event);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        label.setEnabled(enabled);
        if (combo != null) {
            combo.setEnabled(enabled);
        } else {
            spinner.setEnabled(enabled);
        }
    }
}

package unnamed;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/** The focus behaviour of a filter bar's field: the hint text goes when the field gets the focus and comes back when it is left empty. */
class FieldFocusHandler extends FocusAdapter {

    private final FilterPanel panel;

    FieldFocusHandler(FilterPanel panel) {
        this.panel = panel;
    }

    @Override
    public void focusGained(FocusEvent e) {
        if (panel.textField.getText().equals(panel.defaultText)) {
            panel.textField.setText("");
        }
    }

    @Override
    public void focusLost(FocusEvent e) {
        if (panel.textField.getText().trim().isEmpty()) {
            panel.reset();
        }
    }
}

package unnamed;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * A border around a panel with a label's text as its title, in the label's font and colour.
 */
public class LabelledBorder extends TitledBorder {

    private static final long serialVersionUID = 1L;

    public LabelledBorder(JLabel label, JComponent panel, Border border) {
        super(border, label.getText(), LEADING, TOP, label.getFont(), label.getForeground());
        label.setLabelFor(panel);
    }
}

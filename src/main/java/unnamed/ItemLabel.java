package unnamed;

import javax.swing.JLabel;

/** A row of a {@link ListDialog}: the description of one item. */
public class ItemLabel extends JLabel {

    private static final long serialVersionUID = 1L;

    public ItemLabel(String description) {
        super(description);
    }
}

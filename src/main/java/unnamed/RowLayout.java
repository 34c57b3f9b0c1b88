package unnamed;

import java.awt.FlowLayout;

/** Lays a bar's buttons out in one row from the left, {@code gap} pixels apart. */
public class RowLayout extends FlowLayout {

    private static final long serialVersionUID = 1L;

    public RowLayout(int gap) {
        super(FlowLayout.LEFT, gap, gap);
    }
}

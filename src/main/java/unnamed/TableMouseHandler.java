package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** A double click on a row of a {@link ResourceDialog}'s table picks that row, as OK does. */
public class TableMouseHandler extends MouseAdapter {

    private final ResourceDialog dialog;

    public TableMouseHandler(ResourceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        if (e.getClickCount() == 2 && dialog.getResult() != null) {
            dialog.confirm();
        }
    }
}

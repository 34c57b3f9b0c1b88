/*
 * Renders an EntryState cell as its label, with a new icon for NEW, a warning icon for DELETED or
 * ERROR, and none otherwise.
 */
package unnamed;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/** Shows an entry's state in the downloads table by its label, with its icon. */
public class StateRenderer extends DefaultTableCellRenderer {

    private static final long serialVersionUID = 1L;

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {
        // The super call applies the selection colours and focus border before the text and icon
        // are replaced.
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        EntryState state = (EntryState) value;
        setText(state == null ? "" : state.getLabel());
        // Null for other states clears an icon left from the previous cell, since one renderer
        // instance paints every cell.
        setIcon(state == EntryState.NEW ? IconLoader.loadIconFromDirectory("icons", "new.png", 12)
                : state == EntryState.DELETED || state == EntryState.ERROR ? IconLoader.loadIconFromDirectory("icons", "warning.png", 12) : null);
        return this;
    }
}

package unnamed;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/** Draws the cells of a tree table's renderer column as the icon or text that its translations give each value. */
public class CellRenderer extends DefaultTableCellRenderer {

    private static final long serialVersionUID = 1L;

    private final ModelTreeTable table;

    public CellRenderer(ModelTreeTable table) {
        this.table = table;
    }

    @Override
    public Component getTableCellRendererComponent(JTable owner, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {
        super.getTableCellRendererComponent(owner, value, isSelected, hasFocus, row, column);
        Object shown = table.translate(owner.convertColumnIndexToModel(column), value);
        setIcon(shown instanceof Icon ? (Icon) shown : null);
        if (shown instanceof Icon) {
            setText("");
        } else if (shown != null) {
            setText(shown.toString());
        }
        return this;
    }
}

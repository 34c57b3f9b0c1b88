package unnamed;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/** Shows a coordinate system in a list or combo box by its name (the world's in the program's language). */
public class ComboRenderer extends DefaultListCellRenderer {

    private static final long serialVersionUID = 1L;

    @Override
    public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected,
            boolean cellHasFocus) {
        Object shown = value instanceof CoordinateSystem ? nameOf((CoordinateSystem) value) : value;
        return super.getListCellRendererComponent(list, shown, index, isSelected, cellHasFocus);
    }

    /** The name that the user sees: the world's from the texts, an object's own. */
    public static String nameOf(CoordinateSystem system) {
        return system == CoordinateSystem.WORLD ? Messages.get("coordinate.system.world") : system.getName();
    }
}

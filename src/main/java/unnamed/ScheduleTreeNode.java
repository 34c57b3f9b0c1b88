package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.jdesktop.swingx.treetable.AbstractMutableTreeTableNode;

/**
 * A row of the schedule panel's tree: a business or an activity (the root holds none), its
 * name and whether it is checked (booked).
 */
public class ScheduleTreeNode extends AbstractMutableTreeTableNode {

    private boolean highlighted;

    public ScheduleTreeNode(MapValue value) {
        super(value);
    }

    /** The business or activity of the row. */
    public MapValue getValue() {
        return (MapValue) getUserObject();
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public void setHighlighted(boolean value) {
        highlighted = value;
    }

    /** The rows below this one: a business's activities. */
    public List<ScheduleTreeNode> getChildren() {
        List<ScheduleTreeNode> result = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            result.add((ScheduleTreeNode) getChildAt(i));
        }
        return result;
    }

    @Override
    public int getColumnCount() {
        return 2;
    }

    /** Column 0: the name; column 1: checked. */
    @Override
    public Object getValueAt(int column) {
        if (column == 0) {
            return getValue() == null ? "" : getValue().getName();
        }
        return highlighted;
    }

    @Override
    public void setValueAt(Object value, int column) {
        if (column == 1) {
            highlighted = (Boolean) value;
        }
    }
}

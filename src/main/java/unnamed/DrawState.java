package unnamed;

import java.util.HashSet;
import java.util.Set;

/**
 * The mouse's state while a 4D page's chart is drawn: the event being handled and its button, the
 * node under the cursor, the selected node, the selected time ranges and the node scrolled to.
 */
public class DrawState {

    /** The id of the mouse event being handled (MouseEvent.MOUSE_CLICKED, ...), 0 for none. */
    public int eventId;
    /** The button of that event (MouseEvent.BUTTON1, ...). */
    public int button;
    /**
     * Null while no node is under the cursor or selected.
     */
    public Node4 hovered;
    public Node4 selected;
    /** The node that the chart was last scrolled to. */
    public Node4 focus;
    /** The time ranges selected in the chart. */
    public Set<RangeKey> selectedKeys = new HashSet<>();
}

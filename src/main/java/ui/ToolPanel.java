/*
 * Lays its visible children in a row or column with a fixed gap, and reports its size from theirs.
 * paint, buttonAt and click each walk the children with the same offset arithmetic, so a point is
 * tested against the place where the child was drawn. Hidden children take no space and get no
 * clicks. Checking the panel is the same as making it visible.
 */
package ui;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.geom.RoundRectangle2D;
import java.util.ArrayList;
import java.util.List;

import unnamed.EngineOptions;
import unnamed.InputEventType;

/** A row of overlay elements (buttons, separators, sub-panels) drawn over a viewer, with its colours. */
public class ToolPanel extends Container2 {

    /** Elements laid in a row (the default) or in a column. */
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    /**
     * Gap in pixels before the first child, between children and after the last one.
     */
    private static final int PADDING = 2;

    protected Paint fill;
    protected Paint highlight;
    protected Paint border;
    protected int layout = HORIZONTAL;
    protected final EngineOptions viewer;
    protected final List<Container2> children = new ArrayList<>();

    public ToolPanel(EngineOptions viewer) {
        this.viewer = viewer;
    }

    public EngineOptions getViewer() {
        return viewer;
    }

    public void add(Container2 child) {
        children.add(child);
    }

    public List<Container2> getChildren() {
        return children;
    }

    /** A checked panel is open (shown); an unchecked one is folded away. */
    public void setChecked(boolean value) {
        // The checked state is stored only as visibility, so a folded panel takes no space in a
        // parent panel and gets no clicks.
        setVisible(value);
    }

    public boolean isChecked() {
        return isVisible();
    }

    /** Whether the panel takes the keyboard focus. */
    protected boolean isFocusable() {
        return true;
    }

    /** The mouse events the panel listens to, as an event mask. */
    protected int getEventMask() {
        return InputEventType.EVT_TYPE_MOUSE_PRESSED.mask();
    }

    @Override
    public int getWidth() {
        int width = 0;
        for (Container2 child : children) {
            if (child.isVisible()) {
                // In a row the widths add up, each with its gap; in a column the widest child
                // wins. For example, children 20 and 3 wide in a row give 22, then 27.
                width = layout == HORIZONTAL ? width + child.getWidth() + PADDING : Math.max(width, child.getWidth());
            }
        }
        // The closing gap after the last child; with the widths 20 and 3 this gives 29, and with
        // no visible children it gives 2.
        return width + PADDING;
    }

    @Override
    public int getHeight() {
        int height = 0;
        for (Container2 child : children) {
            if (child.isVisible()) {
                // This mirrors getWidth with the axes swapped: the tallest child in a row, and
                // stacked heights with their gaps in a column.
                height = layout == HORIZONTAL ? Math.max(height, child.getHeight()) : height + child.getHeight() + PADDING;
            }
        }
        return height + PADDING;
    }

    /** The outline of the panel within a viewer of the given size: at its top left corner. */
    public Shape getShape(Dimension dimension) {
        // The outline always sits at the origin with 10-pixel corner arcs; the dimension argument
        // does not change it.
        return new RoundRectangle2D.Double(0, 0, getWidth(), getHeight(), 10, 10);
    }

    @Override
    public void paint(Graphics2D g, int x, int y) {
        // A null fill or border skips that layer, so a panel can be drawn as its children alone.
        if (fill != null) {
            g.setPaint(fill);
            g.fillRoundRect(x, y, getWidth(), getHeight(), 10, 10);
        }
        if (border != null) {
            g.setPaint(border);
            g.drawRoundRect(x, y, getWidth(), getHeight(), 10, 10);
        }
        // Children start one gap in from the panel corner, and each one moves the cursor along the
        // layout axis by its size plus a gap.
        int cx = x + PADDING;
        int cy = y + PADDING;
        for (Container2 child : children) {
            if (!child.isVisible()) {
                continue;
            }
            child.paint(g, cx, cy);
            if (layout == HORIZONTAL) {
                cx += child.getWidth() + PADDING;
            } else {
                cy += child.getHeight() + PADDING;
            }
        }
    }

    @Override
    public ToolButton buttonAt(int x, int y) {
        // This must step through the children exactly as paint does, or hover and click targets
        // would drift away from where buttons appear.
        int cx = PADDING;
        int cy = PADDING;
        for (Container2 child : children) {
            if (!child.isVisible()) {
                continue;
            }
            // The point is made relative to the child's corner before the child tests it, so
            // nested panels resolve recursively.
            ToolButton button = child.buttonAt(x - cx, y - cy);
            if (button != null) {
                return button;
            }
            if (layout == HORIZONTAL) {
                cx += child.getWidth() + PADDING;
            } else {
                cy += child.getHeight() + PADDING;
            }
        }
        return null;
    }

    @Override
    public boolean click(ToolHint hint, int x, int y) {
        int cx = PADDING;
        int cy = PADDING;
        for (Container2 child : children) {
            if (!child.isVisible()) {
                continue;
            }
            // The first visible child that takes the click ends the walk; later children never see
            // it.
            if (child.click(hint, x - cx, y - cy)) {
                return true;
            }
            if (layout == HORIZONTAL) {
                cx += child.getWidth() + PADDING;
            } else {
                cy += child.getHeight() + PADDING;
            }
        }
        return false;
    }
}

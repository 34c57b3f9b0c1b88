package ui;

import java.awt.Graphics2D;

/** An element of an overlay tool panel: it has a size, paints itself at a place and takes clicks. */
public abstract class Container2 {

    private boolean visible = true;

    public abstract int getWidth();

    public abstract int getHeight();

    /** Paints the element with its top left corner at (x, y). */
    public abstract void paint(Graphics2D g, int x, int y);

    /** A click at (x, y), relative to the element's corner; true when the element took it. */
    public boolean click(ToolHint hint, int x, int y) {
        return false;
    }

    /** The button at (x, y), relative to the element's corner; null when there is none. */
    public ToolButton buttonAt(int x, int y) {
        return null;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean value) {
        visible = value;
    }
}

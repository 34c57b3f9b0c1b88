package ui;

/** What a click on an overlay button carries to its action: the button and the point clicked. */
public class ToolHint {

    private final ToolButton button;
    private final int x;
    private final int y;

    public ToolHint(ToolButton button, int x, int y) {
        this.button = button;
        this.x = x;
        this.y = y;
    }

    public ToolButton getButton() {
        return button;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}

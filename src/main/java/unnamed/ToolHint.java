package unnamed;

/** Where a mouse gesture in a 3D view began (the press) and where its drag is now, in screen pixels. */
public class ToolHint {

    /** The screen point of the press that began the gesture. */
    public int pressX;
    public int pressY;

    /** The screen point the drag has reached. */
    public int dragX;
    public int dragY;

    public ToolHint(int pressX, int pressY) {
        this.pressX = pressX;
        this.pressY = pressY;
        this.dragX = pressX;
        this.dragY = pressY;
    }

    /** Whether the drag adds to what is selected (only the picked point moves) rather than moving all. */
    public boolean additive;
}

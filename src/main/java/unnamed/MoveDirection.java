package unnamed;

/** A step that moves a view: turning sideways, up and down, or forward and back (a zoom step). */
public enum MoveDirection {
    MOVE_RIGHT(1, 0, 1),
    MOVE_LEFT(-1, 0, 1),
    MOVE_UP(0, -1, 1),
    MOVE_DOWN(0, 1, 1),
    MOVE_FORWARD(0, 0, 1 / 1.25),
    MOVE_BACKWARD(0, 0, 1.25);

    /** Degrees a sideways or vertical step turns the view. */
    private static final int STEP = 15;

    private final int dx;
    private final int dy;
    private final double zoom;

    MoveDirection(int dx, int dy, double zoom) {
        this.dx = dx;
        this.dy = dy;
        this.zoom = zoom;
    }

    /** Moves the viewer one step this way. */
    public void apply(EngineOptions viewer) {
        if (zoom != 1) {
            viewer.getCanvas().setZoom(viewer.getCanvas().getZoom() * zoom);
        } else {
            viewer.turn(dx * STEP, dy * STEP);
        }
    }
}

package unnamed;

/** A direction a view can be turned to look at, as a yaw and pitch in degrees. */
public enum ViewDirection {
    FRONT(0, 0),
    RIGHT(90, 0),
    BACK(180, 0),
    LEFT(270, 0),
    UP(0, -90),
    DOWN(0, 90),
    LEFT_45(315, 0),
    RIGHT_45(45, 0);

    private final double yaw;
    private final double pitch;

    ViewDirection(double yaw, double pitch) {
        this.yaw = yaw;
        this.pitch = pitch;
    }

    public double getYaw() {
        return yaw;
    }

    public double getPitch() {
        return pitch;
    }
}

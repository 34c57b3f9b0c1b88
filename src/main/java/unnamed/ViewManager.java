package unnamed;

/**
 * The views of the open project as the editors see them: the frame in which they show
 * coordinates to the user.
 */
public class ViewManager {

    /**
     * The frame of the open model (the world's own when none is open): positions are shown in it
     * and typed positions are put back into the world through it.
     */
    public CameraTransform getCamera() {
        return AppContext5.getInstance().getCameraTransform();
    }
}

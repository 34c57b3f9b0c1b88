package unnamed;

/** The mouse-wheel and keyboard actions that change what a view's camera takes in. */
public enum ScaleAction {
    /** Zoom: the field of view of the camera. */
    CHANGE_CAMERA_FIELD_OF_VIEW,
    /** Move the camera along its line of sight. */
    CHANGE_CAMERA_DISTANCE,
    /** Scale the screen (an orthographic view's zoom). */
    CHANGE_SCREEN_SCALE
}

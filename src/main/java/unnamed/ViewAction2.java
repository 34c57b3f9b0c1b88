package unnamed;

/** The actions that a view's toolbar offers, in the order the view lists them. */
public enum ViewAction2 {
    ZOOM,
    RESET_VIEW,
    SEPARATOR,
    DISPLAY_STATIONS,
    FOREIGN_STATIONS,
    LOCALIZE_ON_2D,
    SCREENSHOT,
    SWITCH_STATIONS,
    MOVE_AROUND,
    MOVE_LEGACY,
    FLY_WALK,
    HUMAN_HEIGHT,
    PROJECTION_CAMERA,
    DISPLAY_AUTOLOAD,
    DISPLAY_POINT_CLOUD
}

package unnamed;

/** An action that the runner carries out for a window or a view, by its handler. */
public enum ActionType {
    /** Show a catalog node in the site/level view panel. */
    APPLY_NODE_IN_SITE_LEVEL_VIEW_PANEL,
    /** Show a catalog node in a site/level component (a map control panel's view). */
    APPLY_NODE_IN_SITE_LEVEL_COMPONENT,
    /** Open a panorama (point-of-view) window at a station. */
    CREATE_POV_WINDOW,
    /** Asks whether a panorama window may go to a station; the handler answers TRUE or FALSE. */
    BEFORE_SET_POV_PANEL,
    /** Shows a station in a panorama window (the argument names the panel, the target, the eye and the zoom). */
    SET_POV_PANEL,
    /** Asks whether a panorama window may close; the handler answers TRUE or FALSE. */
    BEFORE_CLOSE_POV_WINDOW,
    /** Closes a panorama window. */
    CLOSE_POV_WINDOW,
    /** A panorama window now shows another station. */
    AFTER_CHANGE_LOCATOR_IN_CURRENT_WINDOW,
    /** Switches a panorama window between the scan and UHD images of its station. */
    SWITCH_LOCATOR_SCANUHDMODE,
    /** A panorama window is shown (the argument is the window). */
    SHOW_POV_WINDOW,
    /** A docked 3D view opened its view on the model (no argument). */
    UPDATE_3DVIEW,
    /** The 3D views create objects of a type id (an Integer; null: none, picks select). */
    SET_ITEM_CREATE_MODE_CLASS,
    /** A 3D object was made (recorded for undo; the argument is the object). */
    CREATE_ITEM,
    /** Takes 3D objects out of the model (the argument is the list of objects). */
    DELETE_ITEMS
}

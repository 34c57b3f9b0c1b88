package unnamed;

/** A command that a 3D view carries out on what it shows. */
public enum ViewAction {
    /** Forget the selection and the highlights of the view. */
    CLEAR
}

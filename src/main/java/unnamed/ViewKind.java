package unnamed;

/** The kinds of views by the name that the saved layouts give them. */
public enum ViewKind {
    VIEW3D,
    PLAN,
    POV
}

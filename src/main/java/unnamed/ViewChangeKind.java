package unnamed;

/** What changed in the views: the selected shapes, the shape under the mouse, the view itself, or nothing known. */
public enum ViewChangeKind {
    SELECTION_CHANGED,
    HOVER_CHANGED,
    VIEW_CHANGED,
    UNDEFINED
}

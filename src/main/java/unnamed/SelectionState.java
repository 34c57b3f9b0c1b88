package unnamed;

/** How an object of the 3D scene is drawn: plain, selected, under the mouse, or as a selected vertex. */
public enum SelectionState {
    UNSELECTED,
    SELECTED,
    HOVERED,
    SELECTED_VERTEX
}

package unnamed;

/** How a chart box is drawn: filled, or filled and outlined. */
public enum FillMode {
    FILLED,
    FILLED_AND_HEDGE
}

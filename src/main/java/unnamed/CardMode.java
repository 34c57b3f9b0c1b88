package unnamed;

/** Where a notification card is shown: alone over the window (hover) or in the card list. */
public enum CardMode {
    HOVER,
    LIST
}

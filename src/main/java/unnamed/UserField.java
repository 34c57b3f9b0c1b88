package unnamed;

/**
 * The details of the licence's user that the licence text gives and the activation manager shows.
 */
public enum UserField {
    USER_NAME,
    USER_MAIL,
    USER_COMPANY
}

package unnamed;

/** What the user does with a shared document's entry: take its change, take it in, or leave it out. */
public enum ShareAction {
    UPDATE, SUBSCRIBE, IGNORE
}

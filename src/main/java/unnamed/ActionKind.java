package unnamed;

/** The keys of an item's properties that buttons of its form set: show its name, localize it, remove it. */
public enum ActionKind implements Item3 {
    SHOWNAME,
    LOCALIZE,
    REMOVE
}

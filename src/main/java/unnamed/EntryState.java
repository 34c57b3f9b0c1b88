package unnamed;

/** The state of a shared document's entry against the copy that the project knows. */
public enum EntryState {
    UNDEFINED, NEW, OUTDATED, UP_TO_DATE, DELETED, ERROR;

    /** The index of the state's counter in {@link DownloadTable#countByState(boolean)}. */
    public int getCounterIndex() {
        return ordinal();
    }

    /** The state as the downloads table shows it. */
    public String getLabel() {
        return Messages.get("downloads.state." + name().toLowerCase());
    }
}

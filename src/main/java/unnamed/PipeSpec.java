package unnamed;

/**
 * The measured quantities of a pipe, each shown in a unit of length that the user chooses.
 */
public enum PipeSpec {
    /** The diameter of a pipe. */
    PIPE_DIAM;

    private Unit unit = Unit.METRE;

    /** The unit that the quantity is shown in. */
    public Unit getUnit() {
        return unit;
    }

    /**
     * Sets the unit that the quantity is shown in; with {@code save} the choice is kept in the
     * user's preferences.
     */
    public void setUnit(Unit value, boolean save) {
        unit = value == null ? Unit.METRE : value;
        if (save) {
            Storage.getInstance().set("unit." + name(), unit.name());
        }
    }
}

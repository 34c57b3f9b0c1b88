package unnamed;

/** How much detail the 3D views draw: tool tips and labels, lowest first. */
public enum DetailLevel {
    VERY_LOW,
    LOW,
    MEDIUM;

    /** The level at a position of the list, lowest first; the nearest end for a position outside it. */
    public static DetailLevel fromIndex(int index) {
        DetailLevel[] levels = values();
        return levels[Math.max(0, Math.min(levels.length - 1, index))];
    }

    /** True when this level is the given one or above it. */
    public boolean isAtLeast(DetailLevel level) {
        return ordinal() >= level.ordinal();
    }

    /** True when the cap is below this level, so that the cap takes its place. */
    public boolean accepts(DetailLevel cap) {
        return cap != null && cap.ordinal() < ordinal();
    }
}

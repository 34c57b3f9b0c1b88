package unnamed;

/** How a slider's positions map to the values it sets: evenly, or on the older square curve. */
public enum CurveType {
    LINEAR,
    LEGACY
}

package unnamed;

/** The kind of an entity of the schedule panel: a business, or one of its activities. */
public enum EntityType {
    ACTIVITY,
    BUSINESS
}

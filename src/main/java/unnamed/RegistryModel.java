package unnamed;

/**
 * The registry of the 4D schedule window: the activities and businesses of its schedule panel (Registry tab).
 */
public class RegistryModel extends ElementListModel<RatingTable> {
}

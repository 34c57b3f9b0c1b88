package unnamed;

/**
 * The samples of the 4D schedule window: the activities that its schedules book (Samples tab).
 */
public class SampleRegistry extends ElementListModel<SummaryTable> {
}

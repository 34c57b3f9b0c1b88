package unnamed;

/**
 * The extended report of the 4D schedule window: its schedules (Extended tab).
 */
public class ReportModel extends ElementListModel<ExtendedTable> {
}

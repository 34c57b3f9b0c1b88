package unnamed;

/**
 * The trends of the 4D schedule window: its schedules over time (Trends tab).
 */
public class TrendModel extends ElementListModel<TrendTable> {
}

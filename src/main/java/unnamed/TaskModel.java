package unnamed;

/**
 * The tasks of the 4D schedule window: the entries of its schedules (Tasks tab).
 */
public class TaskModel extends ElementListModel<AlertTable> {
}

/*
 * Shows the given task model as a tree table: the model builds the rows, and every other setting
 * goes unchanged to ModelTreeTable.
 */
package unnamed;

import java.util.ArrayList;

/** The Tasks tab's table: the elements of the task model. */
public class AlertTable extends ModelTreeTable {

    private static final long serialVersionUID = 1L;

    public AlertTable(TaskModel tasks, ShapeTreeModel treeModel, String[] columns, PropertyMap source, boolean ascending,
            int sortColumn, PropertyMap widths, PropertyMap labels, ArrayList groups, PropertyMap translations) {
        // The method reference binds this particular task model, so the rows come from it rather
        // than from another instance.
        super(tasks::buildTree, treeModel, columns, source, ascending, sortColumn, widths, labels, groups, translations);
    }
}

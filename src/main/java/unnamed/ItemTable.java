package unnamed;

import java.util.ArrayList;

/** The Schedules tab's table: the schedules of the window's schedule model. */
public class ItemTable extends ModelTreeTable {

    private static final long serialVersionUID = 1L;

    public ItemTable(ScheduleModel model, ShapeTreeModel treeModel, String[] columns, PropertyMap source, boolean ascending,
            int sortColumn, PropertyMap widths, PropertyMap labels, ArrayList groups, PropertyMap translations) {
        super(model::buildTree, treeModel, columns, source, ascending, sortColumn, widths, labels, groups, translations);
    }
}

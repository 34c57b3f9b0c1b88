package unnamed;

import java.util.ArrayList;

/** The Models tab's table: the items of the window's model group. */
public class DetailTable extends ModelTreeTable {

    private static final long serialVersionUID = 1L;

    public DetailTable(ModelGroup group, ShapeTreeModel treeModel, String[] columns, PropertyMap source, boolean ascending,
            int sortColumn, PropertyMap widths, PropertyMap labels, ArrayList groups, PropertyMap translations) {
        super(group::buildTree, treeModel, columns, source, ascending, sortColumn, widths, labels, groups, translations);
    }
}

package unnamed;

import java.util.ArrayList;

/** The Extended tab's table: the elements of the report model. */
public class ExtendedTable extends ModelTreeTable {

    private static final long serialVersionUID = 1L;

    public ExtendedTable(ReportModel reports, ShapeTreeModel treeModel, String[] columns, PropertyMap source, boolean ascending,
            int sortColumn, PropertyMap widths, PropertyMap labels, ArrayList groups, PropertyMap translations) {
        super(reports::buildTree, treeModel, columns, source, ascending, sortColumn, widths, labels, groups, translations);
    }
}

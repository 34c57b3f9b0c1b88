/*
 * Hands the trend model's buildTree to ModelTreeTable as its tree builder, with every other
 * argument passed on unchanged.
 */
package unnamed;

import java.util.ArrayList;

/** The Trends tab's table: the elements of the trend model. */
public class TrendTable extends ModelTreeTable {

    private static final long serialVersionUID = 1L;

    public TrendTable(TrendModel trends, ShapeTreeModel treeModel, String[] columns, PropertyMap source, boolean ascending,
            int sortColumn, PropertyMap widths, PropertyMap labels, ArrayList groups, PropertyMap translations) {
        // The method reference is bound to this trends instance.
        super(trends::buildTree, treeModel, columns, source, ascending, sortColumn, widths, labels, groups, translations);
    }
}

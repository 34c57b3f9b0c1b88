/*
 * Builds the Samples tab's tree table by handing ModelTreeTable the registry's buildTree method as
 * its tree source, along with the columns, sort order, widths, labels, groups and translations.
 */
package unnamed;

import java.util.ArrayList;

/** The Samples tab's table: the elements of the sample registry. */
public class SummaryTable extends ModelTreeTable {

    private static final long serialVersionUID = 1L;

    public SummaryTable(SampleRegistry registry, ShapeTreeModel treeModel, String[] columns, PropertyMap source, boolean ascending,
            int sortColumn, PropertyMap widths, PropertyMap labels, ArrayList groups, PropertyMap translations) {
        super(registry::buildTree, treeModel, columns, source, ascending, sortColumn, widths, labels, groups, translations);
    }
}

/*
 * A tree table whose rows come from the registry model's buildTree; every other setting passes
 * unchanged to ModelTreeTable.
 */
package unnamed;

import java.util.ArrayList;

/** The Registry tab's table: the elements of the registry model. */
public class RatingTable extends ModelTreeTable {

    private static final long serialVersionUID = 1L;

    public RatingTable(RegistryModel registry, ShapeTreeModel treeModel, String[] columns, PropertyMap source, boolean ascending,
            int sortColumn, PropertyMap widths, PropertyMap labels, ArrayList groups, PropertyMap translations) {
        // The method reference binds this registry, so the tree is built only when ModelTreeTable
        // invokes it, from the registry as it stands then.
        super(registry::buildTree, treeModel, columns, source, ascending, sortColumn, widths, labels, groups, translations);
    }
}

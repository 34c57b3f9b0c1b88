/*
 * Shows tracked changes by handing the tracker's buildTree to ModelTreeTable as the way to build
 * its tree; every other setting passes through unchanged.
 */
package unnamed;

import java.util.ArrayList;

/** The Tracker tab's table: the changes the window's controller tracked. */
public class HistoryTable extends ModelTreeTable {

    private static final long serialVersionUID = 1L;

    public HistoryTable(Tracker tracker, ShapeTreeModel treeModel, String[] columns, PropertyMap source, boolean ascending,
            int sortColumn, PropertyMap widths, PropertyMap labels, ArrayList groups, PropertyMap translations) {
        // The method reference is bound to this tracker instance.
        super(tracker::buildTree, treeModel, columns, source, ascending, sortColumn, widths, labels, groups, translations);
    }
}

package unnamed;

import java.util.ArrayList;

/** The Extended tab's table: the items of the pages, shown anew on each edit of the pages. */
public class ExtendedTable extends ModelTreeTable {

    private static final long serialVersionUID = 1L;

    public ExtendedTable(ReportModel reports, ShapeTreeModel treeModel, String[] columns, PropertyMap source, boolean ascending,
            int sortColumn, PropertyMap widths, PropertyMap labels, ArrayList groups, PropertyMap translations) {
        super(reports::buildTree, treeModel, columns, source, ascending, sortColumn, widths, labels, groups, translations);
        installRowMenus();
    }

    /** Shows the item in the window's Event tab. */
    public void show(MainWindow view, TimelineItem item) {
        view.getEventTable().open(view, item);
    }

    /** Opens the frame that places the item's target (sliders for its position and angles). */
    public void edit(MainWindow view, TimelineItem item) {
        ControlFrame frame = new ControlFrame(view, item);
        frame.setVisible(true);
    }
}

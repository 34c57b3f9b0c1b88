package unnamed;

import java.util.ArrayList;

/** The Events tab's table: the timeline groups of the event dispatcher's tree, shown anew on each of its edits. */
public class EventTable extends ModelTreeTable implements EditListener {

    private static final long serialVersionUID = 1L;

    public EventTable(EventDispatcher dispatcher, ShapeTreeModel treeModel, String[] columns, PropertyMap source,
            boolean ascending, int sortColumn, PropertyMap widths, PropertyMap labels, ArrayList groups,
            PropertyMap translations) {
        super(dispatcher::createSnapshot, treeModel, columns, source, ascending, sortColumn, widths, labels, groups,
                translations);
        installRowMenus();
    }

    /** Shows the node (a page or an item) in the window's Event tab: its row selected and in view. */
    public void open(MainWindow view, Node4 node) {
        refresh();
        selectElement(node);
    }

    @Override
    public void onEdit(EditEvent event) {
        refresh();
    }

    @Override
    public void onRestore(EditEvent event) {
        refresh();
    }

    @Override
    public void onAdd(EditEvent event) {
        refresh();
    }

    @Override
    public void onRemove(EditEvent event) {
        refresh();
    }

    @Override
    public void onChange(EditEvent event) {
        refresh();
    }
}

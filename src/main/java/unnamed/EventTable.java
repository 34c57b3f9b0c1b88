package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

/** The Events tab's table: the timeline groups of the event dispatcher's tree, shown anew on each of its edits. */
public class EventTable extends ModelTreeTable {

    private static final long serialVersionUID = 1L;

    public EventTable(EventDispatcher dispatcher, ShapeTreeModel treeModel, String[] columns, PropertyMap source,
            boolean ascending, int sortColumn, PropertyMap widths, PropertyMap labels, ArrayList groups,
            PropertyMap translations) {
        super(dispatcher::createSnapshot, treeModel, columns, source, ascending, sortColumn, widths, labels, groups,
                translations);
        installRowMenus();
        setFillsViewportHeight(true);
        addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(java.awt.event.MouseEvent e) {
                showNewPageMenu(e);
            }

            @Override
            public void mouseReleased(java.awt.event.MouseEvent e) {
                showNewPageMenu(e);
            }
        });
    }

    /** A right-click below the rows offers a new page, made in the page editor. */
    private void showNewPageMenu(MouseEvent e) {
        MainWindow view = MainWindow.getInstance();
        if (!e.isPopupTrigger() || rowAtPoint(e.getPoint()) >= 0 || view == null) {
            return;
        }
        ItemFilter menu = m -> List.of(MenuItemFactory.create("keyframe.page.new", "", true, true, () -> {
            KeyframeEditor editor = new KeyframeEditor(Messages.get("keyframe.page.new"), view, null);
            view.getController().addDialog(editor);
            editor.setVisible(true);
            editor.pack();
        }));
        new PopupMenuController(new ContextMenu(this, menu, e.getX(), e.getY())).show();
    }

    /** Shows the node (a page or an item) in the window's Event tab: its row selected and in view. */
    public void open(MainWindow view, Node4 node) {
        refresh();
        selectElement(node);
    }
}

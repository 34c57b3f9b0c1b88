package unnamed;

import java.util.ArrayList;

/**
 * The extended list of the 4D schedule window: the items of its pages (Extended tab), each row
 * with the item's menu.
 */
public class ReportModel extends ElementListModel<ExtendedTable> {

    private final AppContext7 document;

    public ReportModel(AppContext7 document) {
        this.document = document;
    }

    /** The tree of the pages' items as they are now. */
    @Override
    public Bundle buildTree() {
        ArrayList<TimelineItem> items = new ArrayList<>();
        for (Controller page : document.getSequences()) {
            items.addAll(page.getItems());
        }
        setItems(items);
        return super.buildTree();
    }

    /** The table shows the items anew on each edit of the pages. */
    @Override
    public void setTable(ExtendedTable value) {
        super.setTable(value);
        document.getEventDispatcher().addListener(value);
    }
}

package unnamed;

import javax.swing.JEditorPane;
import javax.swing.JScrollPane;

/** A frame over one item that shows its details (its description: target, route, times, links), read only. */
public class ItemDetailsDialog extends SettingsFrame2 {

    private static final long serialVersionUID = 1L;

    private final TimelineItem item;

    public ItemDetailsDialog(String title, MainWindow parent, TimelineItem item) {
        super(title, parent, (byte) (FLAG_MIDDLE | FLAG_BOTTOM));
        this.item = item;
        buildContent();
    }

    @Override
    protected void afterMiddlePanel() {
        JEditorPane details = new JEditorPane("text/html", item.getDescription());
        details.setEditable(false);
        middlePanel.add(new JScrollPane(details), "grow");
    }
}

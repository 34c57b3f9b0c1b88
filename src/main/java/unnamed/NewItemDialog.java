package unnamed;

/**
 * A frame over one item that adds a new item after it on its page: the new item's target, route and
 * times are picked in a properties panel ({@link PropertiesPanel}); OK adds it.
 */
public class NewItemDialog extends SettingsFrame2 {

    private static final long serialVersionUID = 1L;

    private final TimelineItem selected;
    private final TimelineItem item;
    private PropertiesPanel picker;

    public NewItemDialog(String title, MainWindow parent, TimelineItem selected) {
        super(title, parent, (byte) (FLAG_MIDDLE | FLAG_BOTTOM));
        this.selected = selected;
        this.item = new TimelineItem((Controller) selected.getOwner(), settings);
        buildContent();
    }

    @Override
    protected void afterMiddlePanel() {
        picker = new PropertiesPanel(this, item);
        addListener(picker);
        annotations.add(picker);
        middlePanel.add(picker, "grow");
    }

    /** Adds the new item to the page, right after the selected one. */
    @Override
    protected void onOk() {
        picker.applyTo(item);
        Controller page = (Controller) selected.getOwner();
        page.getItems().add(page.getItems().indexOf(selected) + 1, item);
        page.refresh();
    }
}

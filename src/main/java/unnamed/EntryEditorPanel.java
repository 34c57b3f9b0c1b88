package unnamed;

/**
 * A frame over one item that edits its properties (target, route, times) in a properties panel
 * ({@link PropertiesPanel}); OK applies them to the item and lays its page out anew.
 */
public class EntryEditorPanel extends SettingsFrame2 {

    private static final long serialVersionUID = 1L;

    private final TimelineItem item;
    private PropertiesPanel picker;

    public EntryEditorPanel(String title, MainWindow parent, TimelineItem item) {
        super(title, parent, (byte) (FLAG_MIDDLE | FLAG_BOTTOM));
        this.item = item;
        buildContent();
    }

    @Override
    protected void afterMiddlePanel() {
        picker = new PropertiesPanel(this, item);
        addListener(picker);
        annotations.add(picker);
        middlePanel.add(picker, "grow");
    }

    @Override
    protected void onOk() {
        picker.applyTo(item);
        ((Controller) item.getOwner()).refresh();
    }
}

package unnamed;

import java.util.HashMap;
import java.util.Map;

import javax.swing.JComboBox;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

/**
 * A frame over one item that edits its properties (target, route, times) in a properties panel
 * ({@link PropertiesPanel}); OK applies them to the item and lays its page out anew.
 */
public class EntryEditorPanel extends SettingsFrame2 {

    private static final long serialVersionUID = 1L;

    private final TimelineItem item;
    private PropertiesPanel picker;

    // The picker of a point of another item's object: the name combo chooses one of entriesByName, and
    // ComboSelectionListener fills the target combo in extendedPanel with that item's object's points
    JComboBox<String> nameCombo = new JComboBox<>();
    final Map<String, TimelineItem> entriesByName = new HashMap<>();
    final Map<String, LengthOption> targetFieldsByName = new HashMap<>();
    final JPanel extendedPanel = new JPanel(new MigLayout());
    JComboBox<String> targetFieldCombo = new JComboBox<>();
    {
        nameCombo.addActionListener(new ComboSelectionListener(this));
    }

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

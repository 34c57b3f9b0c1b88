package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JSplitPane;
import javax.swing.JToggleButton;

/**
 * The layout toggle of the divider bar: selected, the main window's split pane lays the pages above the views;
 * unselected, beside them. The toggle's tooltip tells what a click does.
 */
public class LayoutItemListener implements ItemListener {

    private final JSplitPane splitPane;
    private final JToggleButton toggle;
    private final Messages label;
    private final Messages tooltip;

    public LayoutItemListener(BasePanel panel, JSplitPane splitPane, String command, JToggleButton toggle, Messages label,
            Messages tooltip) {
        this.splitPane = splitPane;
        this.toggle = toggle;
        this.label = label;
        this.tooltip = tooltip;
        toggle.setActionCommand(command);
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        boolean selected = e.getStateChange() == ItemEvent.SELECTED;
        Actions.setLayoutSelected(selected);
        toggle.setToolTipText(selected ? Messages.get("bars.layout.selected.tooltip") : tooltip.toString());
        if (label != Messages.TOOLBAR_STYLE) {
            toggle.setText(label.toString());
        }
        splitPane.resetToPreferredSizes();
    }
}

package unnamed;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;

/**
 * Localizes an item from its properties form: makes it the selection, so that the views show
 * it; the choice {@value #ADD} adds it to the selection instead. The event's source is the item.
 */
public class LocalizeAction extends AbstractAction {

    private static final long serialVersionUID = 1L;

    /** The choice that adds the item to the selection. */
    public static final String ADD = "localize.add";

    private final transient SettingsBuilder builder;

    public LocalizeAction(SettingsBuilder builder, String name) {
        super(name);
        this.builder = builder;
    }

    public SettingsBuilder getBuilder() {
        return builder;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        SelectionManager selection = SelectionManager.getInstance();
        List<Object> objects = ADD.equals(e.getActionCommand()) ? selection.getSelection() : new ArrayList<>();
        if (!objects.contains(e.getSource())) {
            objects.add(e.getSource());
        }
        selection.setSelection(objects);
    }
}

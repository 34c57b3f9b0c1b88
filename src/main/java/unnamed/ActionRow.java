package unnamed;

import java.util.List;

import javax.swing.JComponent;

/** A row of a properties form whose controls (toggles, a check box, buttons) set a property of its item or run an action on it. */
public class ActionRow extends ValueRow {

    private final ControlSpec control;

    public ActionRow(Messages title, Item3 key, Item2 item, ControlSpec control, LayoutBuilder layout) {
        super(title, key, item, layout);
        this.control = control;
    }

    public ControlSpec getControl() {
        return control;
    }

    @Override
    protected List<JComponent> createControls() {
        return control.createControls(key, item);
    }
}

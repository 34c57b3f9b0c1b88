package unnamed;

import java.util.EventObject;

/** What a step listener is told: the nudge panel whose step changed, and that step. */
public class StepListenerAdapter extends EventObject {

    private static final long serialVersionUID = 1L;

    public StepListenerAdapter(StepPanel panel) {
        super(panel);
    }

    public StepPanel getPanel() {
        return (StepPanel) getSource();
    }

    /** The step that the panel's spinner holds. */
    public double getStep() {
        return getPanel().getModelValue();
    }
}

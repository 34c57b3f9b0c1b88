package unnamed;

import java.util.EventListener;

/** Told when the step of a nudge panel changes. */
public interface StepListener extends EventListener {

    void stepChanged(StepListenerAdapter event);
}

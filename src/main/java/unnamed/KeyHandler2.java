package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Follows the keys typed in a nudge panel's step field: after each one, the spinner's arrows step
 * the digit at the caret ({@link StepPanel#updateStepSize}).
 */
public class KeyHandler2 extends KeyAdapter {

    private final StepPanel panel;

    public KeyHandler2(StepPanel panel) {
        this.panel = panel;
    }

    @Override
    public void keyReleased(KeyEvent e) {
        panel.updateStepSize();
    }
}

package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Follows the keys that move the caret in a nudge panel's step field: after each one, the spinner's
 * arrows step the digit at the caret ({@link StepPanel#updateStepSize}). A typed character leaves the
 * field as it is typed.
 */
public class KeyHandler2 extends KeyAdapter {

    private final StepPanel panel;

    public KeyHandler2(StepPanel panel) {
        this.panel = panel;
    }

    @Override
    public void keyReleased(KeyEvent e) {
        switch (e.getKeyCode()) {
            case KeyEvent.VK_LEFT:
            case KeyEvent.VK_RIGHT:
            case KeyEvent.VK_KP_LEFT:
            case KeyEvent.VK_KP_RIGHT:
            case KeyEvent.VK_HOME:
            case KeyEvent.VK_END:
                panel.updateStepSize();
                break;
            default:
                break;
        }
    }
}

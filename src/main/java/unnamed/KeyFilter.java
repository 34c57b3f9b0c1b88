package unnamed;

import java.awt.event.KeyEvent;

/**
 * A window that takes the key events of the program while it is registered with its runner.
 */
public interface KeyFilter {

    /** True when the event is taken and goes nowhere else. */
    boolean consumeKey(KeyEvent e);

    /** True while the window handles keys of its own accord. */
    default boolean isKeyHandlingEnabled() {
        return true;
    }
}

package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/** Filters anew with each key typed into a filter bar's field; Escape is the bar's own key binding. */
class FieldKeyListener extends KeyAdapter {

    private final FilterPanel panel;

    FieldKeyListener(FilterPanel panel) {
        this.panel = panel;
    }

    @Override
    public void keyReleased(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ESCAPE || e.isActionKey()) {
            return;
        }
        panel.onFieldEdited();
    }
}

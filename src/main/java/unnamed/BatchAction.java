/*
 * Fires the Events of an EventBatch one by one, in the order entries() iterates them, whenever the
 * action is performed.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.util.Iterator;

import javax.swing.AbstractAction;

class BatchAction extends AbstractAction {
    final BatchView owner;
    private final EventBatch items;

    BatchAction(BatchView owner, String key, EventBatch items) {
        super(key);
        this.owner = owner;
        this.items = items;
    }
    @Override
    public void actionPerformed(ActionEvent evt) {
        int mode = Event.currentMode();
        Iterator iterator = items.entries().iterator();
        int state;
        if (mode == 0) {
            state = 0;
        } else {
            state = 1;
        }
        // in mode 0 the first entry is fired before hasNext is checked
        while (true) {
            // State 1 returns when no entry remains, otherwise it switches to state 0, which fires
            // one entry and goes back to state 1.
            if (state != 0) {
                if (!iterator.hasNext()) {
                    return;
                }
                state = 0;
                continue;
            }
            ((Event) iterator.next()).fire();
            state = 1;
        }
    }
}

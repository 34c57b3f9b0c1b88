package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** The clock window's first button: puts the clock's time at the start of its range. */
class FirstModeAction extends AbstractAction {
    final TimerFrame owner;

    FirstModeAction(TimerFrame owner, String key) {
        super(key);
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        owner.listener.toStart();
    }
}

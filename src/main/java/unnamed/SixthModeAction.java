package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** The clock window's sixth button: puts the clock's time at the end of its range. */
class SixthModeAction extends AbstractAction {
    final TimerFrame owner;

    SixthModeAction(TimerFrame owner, String key) {
        super(key);
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        owner.listener.toEnd();
    }
}

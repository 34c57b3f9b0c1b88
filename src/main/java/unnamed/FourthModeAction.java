package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** The clock window's fourth button: moves the clock's time a step (a day) on. */
class FourthModeAction extends AbstractAction {
    final TimerFrame owner;

    FourthModeAction(TimerFrame owner, String key) {
        super(key);
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        owner.listener.step(1);
    }
}

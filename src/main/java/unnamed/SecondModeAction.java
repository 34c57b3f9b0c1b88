package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** The clock window's second button: moves the clock's time a step (a day) back. */
class SecondModeAction extends AbstractAction {
    final TimerFrame owner;

    SecondModeAction(TimerFrame owner, String key) {
        super(key);
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        owner.listener.step(-1);
    }
}

package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** The clock window's fifth button: lets the clock's time run on (as it does at first). */
class FifthModeAction extends AbstractAction {
    final TimerFrame owner;

    FifthModeAction(TimerFrame owner, String key) {
        super(key);
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        owner.listener.setPlaying(true);
        owner.toolButton5.setSelected(true);
    }
}

package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** The clock window's third button: holds the clock's time. */
class ThirdModeAction extends AbstractAction {
    final TimerFrame owner;

    ThirdModeAction(TimerFrame owner, String key) {
        super(key);
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        owner.listener.setPlaying(false);
        owner.toolButton5.setSelected(false);
    }
}

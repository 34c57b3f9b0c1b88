package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Timer;

/** Moves the eye of a navigation toolbar's view one step on a press, and on while the button is held. */
public class MoveButtonMouseListener extends MouseAdapter {

    /** Milliseconds between the steps while the button is held. */
    private static final int REPEAT_DELAY = 100;

    private final NavigationToolbar toolbar;
    private final MoveDirection direction;
    private final Timer repeater;

    public MoveButtonMouseListener(NavigationToolbar toolbar, MoveDirection direction) {
        this.toolbar = toolbar;
        this.direction = direction;
        this.repeater = new Timer(REPEAT_DELAY, event -> step());
    }

    private void step() {
        direction.apply(toolbar.view);
    }

    @Override
    public void mousePressed(MouseEvent e) {
        step();
        repeater.start();
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        repeater.stop();
    }

    @Override
    public void mouseExited(MouseEvent e) {
        repeater.stop();
    }
}

package unnamed;

import java.util.Calendar;

import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Moves the 4D window's time with a control frame's time slider (seconds from the item's start)
 * and places the frame's target from the item's placement at that time.
 */
public class TimeSliderListener implements ChangeListener {

    private final ControlFrame frame;
    private final long startTime;

    public TimeSliderListener(ControlFrame frame, long startTime) {
        this.frame = frame;
        this.startTime = startTime;
    }

    @Override
    public void stateChanged(ChangeEvent e) {
        JSlider slider = (JSlider) e.getSource();
        if (frame.sceneManager != null) {
            Calendar time = Calendar.getInstance();
            time.setTimeInMillis(startTime + slider.getValue() * 1000L);
            frame.sceneManager.setCurrentTime(time);
        }
        frame.updateCamera(true, true);
    }
}

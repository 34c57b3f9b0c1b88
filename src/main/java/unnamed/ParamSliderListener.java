package unnamed;

import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Moves a control frame's target as one of its placement sliders moves: the slider's offset from
 * its centre becomes the shift along its axis or the roll, from the item's placement when the
 * frame opened; scale and field of view are kept.
 */
public class ParamSliderListener implements ChangeListener {

    private final ControlFrame frame;
    private final int center;
    private final AxisRange range;

    public ParamSliderListener(ControlFrame frame, int center, AxisRange range) {
        this.frame = frame;
        this.center = center;
        this.range = range;
    }

    @Override
    public void stateChanged(ChangeEvent e) {
        JSlider slider = (JSlider) e.getSource();
        int value = slider.getValue();
        switch (range.name) {
        case Modifiers.X:
            frame.position.x = value - center;
            break;
        case Modifiers.Y:
            frame.position.y = value - center;
            break;
        case Modifiers.Z:
            frame.position.z = value - center;
            break;
        case Modifiers.ROLL:
            frame.rollValue = value;
            frame.angle = Math.toRadians(value - center);
            break;
        case Modifiers.SCALE:
            frame.scaleValue = value;
            break;
        case Modifiers.FOV:
            frame.fovValue = value;
            break;
        default:
            return;
        }
        frame.updateCamera(true, true);
    }
}

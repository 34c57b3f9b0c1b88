package unnamed;

import javax.swing.SpinnerNumberModel;

/** The hours of a {@link DateTimeDialog}'s time: 0 to 23, one at a step. */
public class HourSpinnerModel extends SpinnerNumberModel {

    public HourSpinnerModel(DateTimeDialog dialog, int hour) {
        super(hour, 0, 23, 1);
    }
}

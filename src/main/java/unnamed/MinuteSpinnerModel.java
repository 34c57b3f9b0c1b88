package unnamed;

import javax.swing.SpinnerNumberModel;

/** The minutes of a {@link DateTimeDialog}'s time: 0 to 59, one at a step. */
public class MinuteSpinnerModel extends SpinnerNumberModel {

    public MinuteSpinnerModel(DateTimeDialog dialog, int minute) {
        super(minute, 0, 59, 1);
    }
}

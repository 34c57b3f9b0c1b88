package unnamed;

import javax.swing.SpinnerNumberModel;

/** The seconds of a {@link DateTimeDialog}'s time: 0 to 59, one at a step. */
public class SecondSpinnerModel extends SpinnerNumberModel {

    public SecondSpinnerModel(DateTimeDialog dialog, int second) {
        super(second, 0, 59, 1);
    }
}

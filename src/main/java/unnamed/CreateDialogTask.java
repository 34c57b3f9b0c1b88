package unnamed;

import geometry.Point3d;

import java.awt.Color;

/**
 * The task of EditTableDialog's main: shows the dialog over an object with three points of its own.
 */
public class CreateDialogTask implements Runnable {

    @Override
    public void run() {
        Bounds2 profile = new Bounds2("Object 1", "", Color.GRAY, null, null);
        for (int i = 1; i <= 3; i++) {
            profile.getLengthOptions().add(new LengthOption("Item " + i, new Point3d(i, 0, 0)));
        }
        EditTableDialog dialog = new EditTableDialog(profile, null);
        dialog.setVisible(true);
    }
}

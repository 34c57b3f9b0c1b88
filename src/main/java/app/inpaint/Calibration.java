package app.inpaint;

import geometry.Transform;

/** A reference pose read from the calibration file: the scene it was taken from, its test frame, rotation and translation. */
public class Calibration {

    private final int scene;
    private final int test;
    private final double[] rotation;
    private final double[] translation;

    /** A pose from a row-major 3x3 rotation and a translation. */
    public Calibration(int scene, int test, double[] rotation, double[] translation) {
        this.scene = scene;
        this.test = test;
        this.rotation = rotation;
        this.translation = translation;
    }

    /** The pose as a 4x4 transform (the frame's points to the reference frame). */
    public Transform toTransform() {
        Transform t = new Transform();
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 3; col++) {
                t.setElement(row, col, rotation[3 * row + col]);
            }
            t.setElement(row, 3, translation[row]);
        }
        t.setElement(3, 3, 1);
        return t;
    }
}

package unnamed;

import geometry.Transform;

/** Turns placements given with Z up (as import dialogs and survey files give them) into the model's frame, Y up. */
public class OrientationHelper {

    private OrientationHelper() {
    }

    /** The same turn about the model's up (Y) that the transform makes about Z: Q R Q^-1, Q taking Z to Y. */
    public static Transform apply(Transform zUp) {
        Transform q = new Transform();
        q.rotX(-Math.PI / 2.0);
        Transform back = new Transform();
        back.rotX(Math.PI / 2.0);
        Transform result = new Transform();
        result.mul(q, zUp);
        result.mul(back);
        return result;
    }
}

package unnamed;

import geometry.Transform;

/** A unit shape of a given kind (see {@link DisplayFactory}) placed by a transform, as a view draws it. */
public class DisplayNode {

    private final int kind;
    private Transform transform = new Transform();

    public DisplayNode(int kind) {
        this.kind = kind;
    }

    /** The kind of unit shape: 0 a box, 3 a sphere. */
    public int getKind() {
        return kind;
    }

    public Transform getTransform() {
        return transform;
    }

    public void setTransform(Transform transform) {
        this.transform = transform;
    }
}

package unnamed;

import org.jogamp.vecmath.Point3d;

/** A point entity of an imported XML scene: the origin of its frame. */
public class PointEntity extends SceneEntity {

    @Override
    protected Point3d[] corners() {
        return new Point3d[] {new Point3d()};
    }
}

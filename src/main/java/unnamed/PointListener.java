package unnamed;

import geometry.Point3d;

/** Told of each point of an outline that a move changes. */
public interface PointListener {

    void pointChanged(int index, Point3d point);
}
